/*
 * Runs one of two unrelated jobs picked by kind, casting value to the type that kind needs. Kind 0
 * takes a WebBrowserDownloadsPresenter and cancels pending download removals. It drops the
 * scheduled removal callback, clears the pending id set under the controller's write lock, and
 * refreshes the list. Kind 1 takes a Context and empties a cache folder by deleting and recreating
 * it. Any other kind throws IllegalStateException.
 */
package app.browser.task;

import android.content.Context;
import android.text.TextUtils;


import app.browser2.DownloadController;
import app.servicestarter.FileSizeUtils;

import fancy.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;

import java.io.File;
import java.util.concurrent.locks.Lock;

public final class DownloadsCleanupTask implements Runnable {
    public final int kind;
    public final Object value;

    public DownloadsCleanupTask(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.value;
        switch (kind) {
            case 0:
                WebBrowserDownloadsPresenter webBrowserDownloadsPresenter = (WebBrowserDownloadsPresenter) obj;
                DownloadController downloadController = webBrowserDownloadsPresenter.downloadManager;
                downloadController.getClass();
                DownloadController.log.debug("==> undoPendingRemoves");
                // Removing the callback first keeps a queued removal from running against ids that
                // are about to be cleared.
                downloadController.handler.removeCallbacks(downloadController.removeRunnable);
                Lock lock = downloadController.writeLock;
                // pendingRemoveIds is changed here only while the controller's write lock is held.
                lock.lock();
                try {
                    downloadController.pendingRemoveIds.clear();
                    // The lock is released before refreshDownloadList runs, so the refresh is not
                    // done while holding it.
                    lock.unlock();
                    webBrowserDownloadsPresenter.refreshDownloadList();
                    return;
                } catch (Throwable th) {
                    lock.unlock();
                    throw th;
                }
            case 1:
                Context context = (Context) obj;
                // The target folder is fancy/photo_compress under the app's external cache
                // directory.
                File file = new File(context.getExternalCacheDir(), "fancy");
                if (!TextUtils.isEmpty("photo_compress")) {
                    file = new File(file, "photo_compress");
                }
                // Deleting and then recreating leaves an empty directory at the same path.
                FileSizeUtils.deleteFile(file);
                FileSizeUtils.createDirectory(file);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
