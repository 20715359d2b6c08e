/*
 * Presenter that creates a main-thread Handler and obtains the PermissionManager when its view
 * attaches. On refresh it submits an e_2 task, built with itself and 6, to the high-priority pool.
 */
package fancy.lib.permissionmanager.ui.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.work.e_2;

import permission3.PermissionManager;

import presenter.BasePresenter;

import presenter2.MvpView;

import screenshotview.ActionView;
import screenshotview.ScreenshotsView;

import app.core2.ThreadPools;

public class PermissionManagerAppPresenter extends BasePresenter implements ActionView {
    /**
     * Both fields stay null until attachView runs, so any code that reads them needs the view
     * attached first.
     */
    public Handler mainHandler;
    public PermissionManager permissionManager;
    @Override
    public final void onRefresh() {
        ThreadPools.highPriority.execute(new e_2(this, 6));
    }
    @Override
    public final void attachView(MvpView mvpView) {
        ScreenshotsView view = (ScreenshotsView) mvpView;
        mainHandler = new Handler(Looper.getMainLooper());
        Context context = view.getContext();
        permissionManager = PermissionManager.getInstance(context);
    }
}
