/*
 * Saves a tab's thumbnail. It stores the tab id and bitmap in ThumbnailCache's static fields, then
 * writes the bitmap as a JPEG to the per-tab file from TabFiles. A failed save is logged through
 * TabController's logger.
 */
package app.browser.task;

import android.graphics.Bitmap;

import java.io.File;

import app.browser.cache.ThumbnailCache;
import app.browser2.TabController;
import app.browser2.TabFiles;
import app.servicestarter.AppUtils;
import fancy.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class SaveThumbnailTask implements Runnable {
    public final Bitmap bitmap;
    public final WebBrowserTabPresenter presenter;
    public final long tabId;

    public SaveThumbnailTask(WebBrowserTabPresenter webBrowserTabPresenter, long tabId, Bitmap bitmap) {
        this.presenter = webBrowserTabPresenter;
        this.tabId = tabId;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        TabController tabController = this.presenter.tabStore;
        tabController.getClass();
        long tabId = this.tabId;
        // Static fields are shared across all instances, so whichever task ran last decides the
        // tab and bitmap they hold.
        ThumbnailCache.tabId = tabId;
        // The cache is set before the file write, so it holds the bitmap even when the save below
        // fails.
        Bitmap bitmap = ThumbnailCache.bitmap = this.bitmap;
        File thumbnailFile = TabFiles.getThumbnailFile(tabController.appContext, tabId);
        // saveBitmap reports failure by returning false; the save is not retried.
        if (!AppUtils.saveBitmap(bitmap, thumbnailFile, Bitmap.CompressFormat.JPEG)) {
            TabController.LOG.error("Fail to save thumbnail, file: " + thumbnailFile.getAbsolutePath() + ", tabId: " + tabId, null);
        }
    }
}
