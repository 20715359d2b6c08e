/*
 * Drives a browser tab's page. Attach creates a HistoryDao and fetches TabController,
 * WebUrlDeleteManager and DesktopModeManager. Icon, title, URL, thumbnail and history events
 * become pool tasks that carry the tab id or URL. A zoom value is saved to SharedPreferences and
 * passed to the view. onImageFailed registers the tab listener and onCacheCleared removes it.
 * Desktop mode is checked and toggled per normalized URL through DesktopModeManager's enabled and
 * disabled sets, each change made under its write lock.
 */
package fancy.lib.oblebex.ui.presenter;

import video.VideoCompressUpdateTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.browser.db.HistoryDao;
import app.browser.task.BackgroundTask;
import app.browser.task.SaveHistoryTask;
import app.browser.task.SaveThumbnailTask;
import app.browser.task.TabSelectionListener;
import app.browser.task.TabUpdateTask;
import app.browser.task.TabUrlTask;
import app.browser.task.UpdateTabTitleTask;
import task.UpdateTabUrlTask;
import app.browser2.DesktopModeManager;
import app.browser2.TabController;
import app.browser2.WebUrlDeleteManager;
import app.core2.Logger;
import app.core2.ThreadPools;
import app.servicestarter.ByteFormatter;

import com.applovin.impl.mediation.ads.d_2;
import com.applovin.impl.mediation.ads.g_2;
import com.ironsource.dk_2;
import com.ironsource.fk_2;

import zenvetec.ImageCacheView;
import zenvetec.ProgressView;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.MixedActionRunnable;

import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;

import presenter.BasePresenter;

public class WebBrowserTabPresenter extends BasePresenter<ProgressView> implements ImageCacheView {
    public static final Logger logger = Logger.create(WebBrowserTabPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one listener instance per presenter, so the contains check in onImageFailed and the
     * remove in onCacheCleared act on the same object.
     */
    public final TabSelectionListener tabObserver = new TabSelectionListener(this);

    public TabController tabStore;

    public HistoryDao settings;

    public WebUrlDeleteManager bookmarkManager;

    public DesktopModeManager blockList;

    @Override
    public final void onViewAttached(ProgressView view) {
        Context ctx = view.getContext();
        tabStore = TabController.getInstance(ctx);

        // A fresh HistoryDao is made on each attach, while the other helpers come from
        // getInstance.
        settings = new HistoryDao(ctx);
        bookmarkManager = WebUrlDeleteManager.getInstance(ctx);
        blockList = DesktopModeManager.getInstance();
    }

    @Override
    public final void showImageCount(int value) {
        ProgressView view = WebBrowserTabPresenter.this.view;
        if (view == null) {
            return;
        }

        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }

        // Mode 0 is Context.MODE_PRIVATE. The value is stored under web_text_zoom, and apply()
        // writes to disk in the background before the view is told.
        SharedPreferences prefs = ctx.getSharedPreferences("secure_browser", 0);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putInt("web_text_zoom", value);
            editor.apply();
        }

        view.onProgressStarted(value);
    }

    @Override
    public final void onImageLoaded(long id, String iconFilePath) {
            ThreadPools.highPriorityPool.execute(new UpdateTabUrlTask(this, id, iconFilePath));
    }

    @Override
    public final void onImageCached(long id, String url) {
            ThreadPools.highPriorityPool.execute(new UpdateTabTitleTask(this, id, url));
    }

    @Override
    public final void onImageFailed(String url) {
            // The task is queued first; the listener is added afterwards, and only once however
            // often this callback fires.
            ThreadPools.highPriorityPool.execute(new dk_2(2, this, url));

        if (!tabStore.listeners.contains(tabObserver)) {
            tabStore.listeners.add(tabObserver);
        }
    }

    @Override
    public final void onImageRemoved(long id) {
            ThreadPools.highPriorityPool.execute(new TabUpdateTask(this, id));
    }

    @Override
    public final void onImageRenamed(String url, String title) {
            ThreadPools.highPriorityPool.execute(new fk_2(this, title, url, 1));
    }

    @Override
    public final void onImagePathChanged(String url, String homePage) {
            ThreadPools.highPriorityPool.execute(new TabUrlTask(this, url, homePage, 0));
    }

    @Override
    public final void onCacheCleared() {
        // Pairs with onImageFailed: after this the presenter gets no tab events until
        // onImageFailed runs again.
        tabStore.listeners.remove(tabObserver);
    }

    @Override
    public final boolean isCached(String url) {
        // Normalized the same way as in onImageSelected, so lookups match the form the sets store.
        url = ByteFormatter.normalizeUrl(url);

        return blockList.isDesktopModeUrl(url);
    }

    @Override
    public final void onImageSelected(String url) {
        url = ByteFormatter.normalizeUrl(url);
        // A URL that normalizes to null is ignored, and both sets stay unchanged.
        if (url == null) {
            return;
        }

        // Toggle desktop mode for the url and persist both sets
        DesktopModeManager uaMgr = blockList;
        // The sets and the lock are read straight from the manager; each set change takes the lock
        // on its own and is followed by its own pool task.
        HashSet disabledUrls = uaMgr.disabledUrls;
        HashSet enabledUrls = uaMgr.enabledUrls;
        Lock writeLock = uaMgr.writeLock;
        // Example: a URL not yet in desktop mode is added to enabledUrls, a task is queued, it is
        // removed from disabledUrls, a second task is queued, and the method returns. A URL
        // already in desktop mode takes the mirror path below.
        if (!uaMgr.isDesktopModeUrl(url)) {
            writeLock.lock();
            try {
                enabledUrls.add(url);
            } finally {
                writeLock.unlock();
            }

            ThreadPoolExecutor highPriorityPool = ThreadPools.highPriorityPool;
            highPriorityPool.execute(new g_2(5, uaMgr, url));

            writeLock.lock();
            try {
                disabledUrls.remove(url);
            } finally {
                writeLock.unlock();
            }
            highPriorityPool.execute(new d_2(5, uaMgr, url));
            // Returning here keeps the disable path below from undoing the enable just made.
            return;
        }

        // Disable path: the URL leaves enabledUrls first and only then joins disabledUrls, with a
        // task queued after each step.
        writeLock.lock();
        try {
            enabledUrls.remove(url);
        } finally {
            writeLock.unlock();
        }

        ThreadPoolExecutor highPriorityPool2 = ThreadPools.highPriorityPool;
        highPriorityPool2.execute(new MixedActionRunnable(3, uaMgr, url));

        writeLock.lock();
        try {
            disabledUrls.add(url);
        } finally {
            writeLock.unlock();
        }

        highPriorityPool2.execute(new VideoCompressUpdateTask(5, uaMgr, url));
    }

    @Override
    public final void showIcon(long id, Bitmap bitmap) {
        // A null bitmap is dropped and no save task is queued.
        if (bitmap == null) {
            return;
        }

            ThreadPools.highPriorityPool.execute(new SaveThumbnailTask(this, id, bitmap));
    }

    @Override
    public final void showThumbnail(String url, Bitmap thumbnail) {
        ProgressView view = WebBrowserTabPresenter.this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

            // The view's context is captured now; the task gets it even if the view detaches
            // before the task runs.
            ThreadPools.highPriorityPool.execute(new BackgroundTask(context, url, thumbnail, 0));
    }

    @Override
    public final void onUrlResolved(String url, String title) {
            // Both url and title go to the save task unchanged, with no normalization.
            ThreadPools.highPriorityPool.execute(new SaveHistoryTask(this, url, title));
    }
}
