/*
 * Handles the bookmark-management screen. When a view attaches, it fetches singleton
 * WebUrlDeleteManager and TabController instances. At start, and again after a save, it queues the
 * same background task on the shared high-priority pool, and the add and update callbacks each
 * hand their bookmark to a pool task. None of these methods block the caller. onViewAttached must
 * run before onBookmarkSaved, because that method calls bookmarkManager directly.
 */
package fancy.lib.oblebex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.browser2.TabController;
import app.browser2.WebUrlDeleteManager;
import app.core2.ThreadPools;

import com.applovin.mediation.nativeAds.adPlacer.b_2;

import e5.v_2;

import zenvetec.BookmarkEditView;
import zenvetec.BookmarkManagerView;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;

import presenter.BasePresenter;

public class WebBrowserBookmarkPresenter extends BasePresenter<BookmarkManagerView> implements BookmarkEditView {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebUrlDeleteManager bookmarkManager;
    public TabController bookmarkStore;

    @Override
    public final void onViewAttached(BookmarkManagerView view) {
        bookmarkManager = WebUrlDeleteManager.getInstance(view.getContext());
        // The view is cast to the activity, so attaching any other BookmarkManagerView
        // implementation throws ClassCastException.
        bookmarkStore = TabController.getInstance(((WebBrowserBookmarkActivity) view));
    }

    @Override
    public final void onStart() {
        // Same task type and argument as in onBookmarkSaved, so starting and saving trigger the
        // same background work.
        ThreadPools.highPriorityPool.execute(new b_2(this, 2));
    }

    @Override
    public final void onBookmarkAdded(BookmarkInfo added) {
            ThreadPools.highPriorityPool.execute(new v_2(1, this, added));
    }

    @Override
    public final void onBookmarkUpdated(BookmarkInfo updated) {
            ThreadPools.highPriorityPool.execute(new com.unity3d.services.ads.a_2(2, this, updated));
    }

    @Override
    public final void onBookmarkSaved() {
        // This call finishes on the calling thread before the task below is queued, so the undo is
        // done by the time that task starts.
        bookmarkManager.undoPendingRemoves();

            ThreadPools.highPriorityPool.execute(new b_2(this, 2));
    }

}
