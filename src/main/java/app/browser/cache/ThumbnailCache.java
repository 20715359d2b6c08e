package app.browser.cache;

import android.graphics.Bitmap;

/**
 * The last tab snapshot saved by the browser (tab id and bitmap), kept in memory so the tab
 * manager can show it before the file on disk is read.
 */
public final class ThumbnailCache {
    /**
     * Read together with bitmap: the bitmap belongs only to the tab with this id.
     */
    public static volatile long tabId;
    public static volatile Bitmap bitmap;
}
