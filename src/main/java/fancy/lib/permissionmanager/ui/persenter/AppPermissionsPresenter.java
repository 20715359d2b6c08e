/*
 * Presenter that obtains the PermissionManager when its view attaches. When showErrorMessage is
 * called, it hands the given string and the view's context to a BackgroundTask on the
 * high-priority pool; nothing happens while no view is attached.
 */
package fancy.lib.permissionmanager.ui.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import permission3.PermissionManager;

import presenter.BasePresenter;

import presenter2.MvpView;

import screenshotview.PathView;
import screenshotview.ScreenshotListView;

import app.ui2.BackgroundTask;

import app.core2.ThreadPools;

public class AppPermissionsPresenter extends BasePresenter implements PathView {
    public PermissionManager permissionManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Override
    public final void attachView(MvpView mvpView) {
        // The attached view must be a ScreenshotListView; any other MvpView type fails this cast.
        Context context = ((ScreenshotListView) mvpView).getContext();
        permissionManager = PermissionManager.getInstance(context);
    }

    @Override
    public final void showErrorMessage(String errorMessage) {
        ScreenshotListView view = (ScreenshotListView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // The work runs off the main thread
        ThreadPools.highPriority.execute(new BackgroundTask(this, errorMessage, context));
    }
}
