/*
 * Drives the tab-management screen. It takes the TabController singleton on attach and posts its
 * start work to the main thread. Each sync callback becomes a task on the shared high-priority
 * pool that receives this presenter, plus the item or progress value when the callback has one.
 */
package fancy.lib.oblebex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.work.e_2;

import app.browser.task.RemoveTabTask;
import app.browser2.TabController;
import app.core2.ThreadPools;

import com.applovin.impl.gc_2;
import com.applovin.impl.sdk.b0_2;
import com.ironsource.lifecycle.d_2;
import com.ironsource.tj_2;

import browsermodel.TabInfo;

import zenvetec.SearchView;
import zenvetec.SyncView;

import presenter.BasePresenter;

public class WebBrowserManageTabPresenter extends BasePresenter<SearchView> implements SyncView {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TabController tabStore;

    @Override
    public final void onViewAttached(SearchView view) {
        tabStore = TabController.getInstance(view.getContext());
    }

    @Override
    public final void onStart() {
        // Posted rather than run inline, so the start work runs on a later turn of the main loop,
        // after onStart has returned.
        mainHandler.post(new gc_2(this, 3));
    }

    @Override
    public final void onSyncStarted() {
            ThreadPools.highPriorityPool.execute(new b0_2(this, 3));

    }

    @Override
    public final void onSyncItemChanged(TabInfo item) {
            ThreadPools.highPriorityPool.execute(new tj_2(1, this, item));

    }

    @Override
    public final void onSyncProgress(long progress) {
        // The long value is handed to the task unchanged, along with this presenter.
        ThreadPools.highPriorityPool.execute(new RemoveTabTask(this, progress));

    }

    @Override
    public final void onSyncFinished() {
            ThreadPools.highPriorityPool.execute(new e_2(this, 3));

    }

    @Override
    public final void onSyncFailed() {
            ThreadPools.highPriorityPool.execute(new d_2(this, 1));

    }
}
