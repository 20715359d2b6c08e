/*
 * Presenter for the screenshot recycle bin screen. It fetches the shared RecycleBinLogger when a
 * view is attached. Restore, delete and clear-all requests each check that a view is attached and
 * then run their work on the high-priority thread pool. Restore and delete first show progress
 * sized to the item count.
 */
package fancy.lib.screenshotclean.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.h0_2;
import com.applovin.impl.sdk.j0_2;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.MixedActionRunnable;

import java.util.ArrayList;

import app.core2.ThreadPools;

import screenshotcontract.ScreenshotRecycleBinContract;
import screenshotcontract.ScreenshotRecycleBinView;

import presenter.BasePresenter;
import presenter2.MvpView;

import screenshot.RecycleBinLogger;

public class ScreenshotRecycleBinPresenter extends BasePresenter implements ScreenshotRecycleBinContract {

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecycleBinLogger screenshotRepo;

    @Override
    public final void onTakeView(MvpView mvpView) {
        // screenshotRepo is assigned here from the attached view's context.
        screenshotRepo = RecycleBinLogger.getInstance(((ScreenshotRecycleBinView) mvpView).getContext());
    }

    @Override
    public final void restoreScreenshots(ArrayList items) {
        ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        // The progress total is the number of items passed in; a null list would throw before any
        // work is queued.
        view.showRestoringProgress(items.size());

        ThreadPools.highPriorityPool.execute(new MixedActionRunnable(2, this, items));
    }

    @Override
    public final void deleteScreenshots(ArrayList restoredItems) {
        ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) this.view;
        if (view == null) {
            return;
        }
        // As with restore, the progress total is fixed from the list size before the background
        // task starts.
        view.showDeletingProgress(restoredItems.size());

        ThreadPools.highPriorityPool.execute(new j0_2(4, this, restoredItems));
    }


    @Override
    public final void clearRecycleBin() {
        // Unlike restore and delete, clearing shows no progress state; it only needs an attached
        // view before queuing the task.
        if ((ScreenshotRecycleBinView) view == null) {
            return;
        }

        ThreadPools.highPriorityPool.execute(new h0_2(this, 2));
    }

}
