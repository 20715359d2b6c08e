/*
 * Drives the main browser screen, joining tabs and downloads. Attach fetches the TabController and
 * DownloadController singletons and queues a startup task that gets the application context.
 * onStart and onStop add and remove the inner callback, which forwards download started, failed
 * and completed events to the view while one is attached. Most tab callbacks only queue pool
 * tasks, but onDownloadFailed and isDownloading make their decisions on the calling thread.
 * showDownloadInfo passes request details straight to the controller.
 */
package fancy.lib.oblebex.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.browser.task.AddHistoryTask;
import app.browser.task.AddTabTask;
import app.browser.task.CloseTabTask;
import app.browser2.DownloadController;
import app.browser2.TabController;
import app.browser2.TabPreferences;
import app.core2.ThreadPools;
import app.ui.listener.ResultRunnable;

import browsermodel.TabInfo;

import com.applovin.impl.mediation.q_2;

import zenvetec.DownloadTaskView;
import zenvetec.FileListView;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import java.io.File;
import java.util.ArrayList;

import presenter.BasePresenter;

public class WebBrowserPresenter extends BasePresenter<FileListView> implements DownloadTaskView {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PresenterDownloadCallback downloadListener = new PresenterDownloadCallback();

    public TabController tabStore;

    public DownloadController downloadManager;

    @Override
    public final void onViewAttached(FileListView view) {
        tabStore = TabController.getInstance(view.getContext());
        // The view is cast to WebBrowserActivity here and below, so it must be that activity.
        downloadManager = DownloadController.getInstance(((WebBrowserActivity) view));

        Context context = ((WebBrowserActivity) view).getApplicationContext();
        // The background task receives the application context, not the activity itself.
        ThreadPools.highPriorityPool.execute(new ResultRunnable(1, this, context));
    }

    @Override
    public final void onStart() {
        // Lazy creation plus the contains check mean repeated onStart calls register the callback
        // only once.
        if (downloadManager.listeners == null) {
            downloadManager.listeners = new ArrayList<>();
        }
        if (!downloadManager.listeners.contains(downloadListener)) {
            downloadManager.listeners.add(downloadListener);
        }
    }

    @Override
    public final void onDownloadStarted(long id, String url) {
            ThreadPools.highPriorityPool.execute(new AddTabTask(this, url, id));
    }

    @Override
    public final void onDownloadProgress(long currentTabId, String url, Message msg) {
            ThreadPools.highPriorityPool.execute(new AddHistoryTask(this, url, currentTabId, msg));
    }

    @Override
    public final void onDownloadFinished(long currentTabId) {
            ThreadPools.highPriorityPool.execute(new CloseTabTask(this, currentTabId));
    }

    @Override
    public final void onDownloadSelected(TabInfo item) {
            ThreadPools.highPriorityPool.execute(new q_2(1, this, item));
    }

    @Override
    public final void onDownloadFailed(String url) {
        FileListView view = WebBrowserPresenter.this.view;

        if (view == null) {
            return;
        }

        // Three cases. Tabs present with a null url: show the tabs with the saved current id and
        // return without a task. No tabs: show the empty list, then still queue the task. Tabs
        // present with a non-null url: skip the view and only queue the task.
        ArrayList tabs = tabStore.getVisibleTabs();
        if (!tabs.isEmpty() && url == null) {
            long currentTabId = TabPreferences.getCurrentTabId(tabStore.appContext);

            view.showFileList(tabs, currentTabId, null);
            return;
        }

        if (tabs.isEmpty()) {
            view.showFileList(tabs, TabPreferences.getCurrentTabId(tabStore.appContext), null);
        }

        // Reached with a null url only when the tab list is empty, so the task may receive null.
        ThreadPools.highPriorityPool.execute(new com.applovin.impl.mediation.ads.d_2(1, this, url));
    }

    @Override
    public final boolean isDownloading() {
        // Returns true only when there is a current tab whose openerTabId is positive; it then
        // queues closing that tab through onDownloadFinished. With no current tab, or an id of 0
        // or less, it returns false and does nothing else.
        TabInfo item = tabStore.currentTab;
        if (item != null && item.openerTabId > 0) {
            onDownloadFinished(item.id);
            return true;
        }

        return false;
    }

    @Override
    public final void onStop() {
        // The null check covers the case where no listener list was ever created; removal leaves
        // other registered listeners in place.
        ArrayList listeners = downloadManager.listeners;
        if (listeners != null) {
            if (listeners.contains(downloadListener)) {
                downloadManager.listeners.remove(downloadListener);
            }
        }
    }

    /**
     * Each handler checks the view at call time and forwards only while one is attached;
     * completion does not queue a list refresh here.
     */
    private class PresenterDownloadCallback implements DownloadController.DownloadListener2 {
        @Override
        public final void onDownloadStarted(String fileName) {
            FileListView view = WebBrowserPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showDownloadStarted(fileName);
        }

        @Override
        public final void onDownloadFailed() {
            FileListView view = WebBrowserPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showDownloadFailed();
        }

        @Override
        public final void onDownloadCompleted(File file) {
            FileListView view = WebBrowserPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showDownloadCompleted(file);
        }

    }

    @Override
    public final void showDownloadInfo(String url, String userAgent, String contentDisposition, String mimeType) {
        // Runs on the calling thread; no pool task is queued here.
        downloadManager.startDownload(url, userAgent, contentDisposition, mimeType);
    }
}
