/*
 * Drives the downloads list. onStart registers a callback in the DownloadController singleton's
 * listener list and starts a Timer that calls refreshDownloadList every second; onStop undoes
 * both. Controller events reach the view only while one is attached, and a completed download also
 * refreshes the list at once. Undo, remove, cancel and download-again each hand their work to a
 * task on the high-priority pool, so the calling thread is not blocked. onViewAttached must run
 * before onStart, which reads downloadManager.
 */
package fancy.lib.oblebex.ui.presenter;

import app.tasks2.ActionRunnable;
import app.tasks2.MultiRunnable;

import android.os.Handler;
import android.os.Looper;

import app.browser.task.DownloadsCleanupTask;
import app.browser.task.PresenterDispatchTask;
import app.browser2.DownloadController;
import app.core2.Logger;
import app.core2.ThreadPools;

import com.ironsource.hj_2;

import model.DownloadItem;
import zenvetec.FileSelectView;
import zenvetec.TaskActionView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import presenter.BasePresenter;

public class WebBrowserDownloadsPresenter extends BasePresenter<FileSelectView> implements TaskActionView {
    public static final Logger logger = Logger.create(WebBrowserDownloadsPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadController downloadManager;

    public Timer refreshTimer;

    public final DownloadsCallback downloadListener = new DownloadsCallback();

    @Override
    public final void onViewAttached(FileSelectView view) {
        downloadManager = DownloadController.getInstance(view.getContext());
    }

    @Override
    public final void onStart() {
        // The shared listener list is created lazily here, so it may still be null if no presenter
        // has started yet.
        if (downloadManager.listeners == null) {
            downloadManager.listeners = new ArrayList<>();
        }
        // The contains check makes repeated onStart calls register the callback once, so events
        // are not delivered twice.
        if (!downloadManager.listeners.contains(downloadListener)) {
            downloadManager.listeners.add(downloadListener);
        }

        // Refresh the download list every second
        if (refreshTimer != null) {
            // Cancelling the old timer before replacing it keeps two timers from refreshing side
            // by side when onStart runs twice without onStop.
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Delay 0 and period 1000 ms: the first refresh fires at once on the timer thread, then
        // every second after. Each run only queues a pool task, so the timer thread is not held
        // up.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                refreshDownloadList();
            }
        }, 0, 1000);
    }

    @Override
    public final void onStop() {
        // The null check covers the case where no listener list was ever created.
        ArrayList listeners = downloadManager.listeners;
        if (listeners != null) {
            if (listeners.contains(downloadListener)) {
                downloadManager.listeners.remove(downloadListener);
            }
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared and onStart
            // always builds a fresh one.
            refreshTimer = null;
        }
    }

    /**
     * Each handler reads the presenter's view at call time and drops the event when the view is
     * null, as after a detach.
     */
    private class DownloadsCallback implements DownloadController.DownloadListener2 {
        @Override
        public final void onDownloadStarted(String fileName) {
            FileSelectView view = WebBrowserDownloadsPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showDownloadStarted(fileName);
        }

        @Override
        public final void onDownloadFailed() {
            FileSelectView view = WebBrowserDownloadsPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showDownloadFailed();
        }

        @Override
        public final void onDownloadCompleted(File file) {
            FileSelectView view = WebBrowserDownloadsPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showDownloadCompleted(file);

            // A finished download changes the list, so it is refreshed now rather than waiting up
            // to a second for the timer.
            refreshDownloadList();
        }
    }

    @Override
    public final void undoPendingRemoves() {
            ThreadPools.highPriorityPool.execute(new DownloadsCleanupTask(this, 0));
    }

    @Override
    public final void removeDownload(DownloadItem item) {
        // item must be non-null, because item.url is read here before any task is queued; the same
        // holds for cancelDownload and downloadAgain.
        logger.debug("==> removeDownload, url: " + item.url);
            ThreadPools.highPriorityPool.execute(new MultiRunnable(2, this, item));
    }

    @Override
    public final void cancelDownload(DownloadItem item) {
        logger.debug("==> cancelDownload, url: " + item.url);
            ThreadPools.highPriorityPool.execute(new hj_2(2, this, item));
    }

    @Override
    public final void downloadAgain(DownloadItem item) {
        logger.debug("==> downloadAgain, url: " + item.url);
            ThreadPools.highPriorityPool.execute(new PresenterDispatchTask(0, this, item));
    }

    public final void refreshDownloadList() {
        // Called both by the timer and by the completion callback. Each call queues its own task,
        // and nothing here merges calls that arrive close together.
        ThreadPools.highPriorityPool.execute(new ActionRunnable(this, 3));
    }
}
