/*
 * Presenter that creates a main-thread Handler and obtains the PermissionManager when its view
 * attaches. On showLoading it submits an AsyncTaskRunnable, built with 4, itself and the view, to
 * the high-priority pool.
 */
package fancy.lib.permissionmanager.ui.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import permission3.PermissionManager;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.ui.listener.AsyncTaskRunnable;

import screenshotview.LoadingView;
import screenshotview.ResultView;

import app.core2.ThreadPools;

public class PermissionManagerLabelPresenter extends BasePresenter implements LoadingView {
    public PermissionManager permissionManager;
    public Handler mainHandler;
    @Override
    public final void showLoading() {
        ResultView view = (ResultView) this.view;
        // Skips the work when no view is attached or the view has no context, so the runnable
        // always receives a usable view.
        if (view == null || view.getContext() == null) {
            return;
        }
        ThreadPools.highPriority.execute(new AsyncTaskRunnable(4, this, view));
    }
    @Override
    public final void attachView(MvpView mvpView) {
        ResultView view = (ResultView) mvpView;
        mainHandler = new Handler(Looper.getMainLooper());
        Context context = view.getContext();
        permissionManager = PermissionManager.getInstance(context);
    }
}
