/*
 * Presenter for the screenshot list screen. When a view is attached it fetches the shared
 * RecycleBinLogger for that view's context. For reload and clean requests it first puts the view
 * into a loading or progress state on the calling thread, then hands the work to the high-priority
 * thread pool. Both requests return early when no view is attached.
 */
package fancy.lib.screenshotclean.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.q_2;

import java.util.ArrayList;

import app.core2.ThreadPools;

import screenshot.RecycleBinLogger;

import screenshotcontract.ScreenshotMainContract;
import screenshotcontract.ScreenshotMainView;

import presenter.BasePresenter;
import presenter2.MvpView;

public class ScreenshotMainPresenter extends BasePresenter implements ScreenshotMainContract {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecycleBinLogger screenshotRepo;

    @Override
    public final void onTakeView(MvpView mvpView) {
        // screenshotRepo is assigned here from the attached view's context.
        screenshotRepo = RecycleBinLogger.getInstance(((ScreenshotMainView) mvpView).getContext());
    }

    @Override
    public final void reloadScreenshots() {
        ScreenshotMainView view = (ScreenshotMainView) this.view;
        if (view == null) {
            return;
        }

        view.showLoading();

        ThreadPools.highPriorityPool.execute(new com.ironsource.lifecycle.c_2(this, 3));
    }

    @Override
    public final void cleanScreenshots(ArrayList screenshots) {
        ScreenshotMainView view = (ScreenshotMainView) this.view;
        if (view == null) {
            return;
        }

        // Progress is sized from the list before the background task starts; a null list would
        // throw here.
        view.showCleaningProgress(screenshots.size());

        ThreadPools.highPriorityPool.execute(new q_2(4, this, screenshots));
    }
}
