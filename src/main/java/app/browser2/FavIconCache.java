package app.browser2;

import android.content.Context;

import app.core2.Logger;
import app.servicestarter.ByteFormatter;

import java.io.File;

/**
 * Site icons saved by the browser, one PNG per page url under secure_browser/fav_icon in the
 * app's external files, named by the url's MD5.
 */
public final class FavIconCache {
    /**
     * Double-checked locking on the volatile field means one instance is made, and every thread
     * sees it fully built.
     */
    public static final Logger log = new Logger("FavIconCache");
    public static volatile FavIconCache instance;

    public static FavIconCache getInstance() {
        if (instance == null) {
            synchronized (FavIconCache.class) {
                if (instance == null) {
                    instance = new FavIconCache();
                }
            }
        }
        return instance;
    }

    /** The saved icon of the url, or null when none is saved. */
    public final File getFavIconFile(Context context, String url) {
        String fileName = ByteFormatter.toFileName(url);
        // A null name from toFileName is reported as no saved icon.
        if (fileName == null) {
            return null;
        }
        File file = new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "fav_icon"), fileName);
        // Returns null rather than a path to a file that is not on disk.
        return file.exists() ? file : null;
    }
}
