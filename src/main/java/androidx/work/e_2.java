package androidx.work;

import com.ironsource.vj_2;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;
import fancy.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

/**
 * The app's merged lambda (not WorkManager code), run on a worker thread. Kind 3: a new tab is
 * opened and made current; the tab manager closes so the browser shows it. Kind 6: the permission
 * manager's apps are scanned and handed to its list.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
                // This runs on a worker thread, so the tab store write stays off the main thread.
                presenter.tabStore.addTab(null, 0L, false);
                // Posted only after addTab returns, so the main-thread action runs after the tab
                // exists.
                presenter.mainHandler.post(new vj_2(presenter, 1));
                return;
            }
            case 6: {
                // The permission manager's app list is scanned here and shown on the main thread.
                PermissionManagerAppPresenter presenter = (PermissionManagerAppPresenter) target;
                java.util.ArrayList apps = presenter.permissionManager.scanApps();
                presenter.mainHandler.post(() -> {
                    // The view is cast to ScreenshotsView; a view of any other type throws on the
                    // main thread.
                    screenshotview.ScreenshotsView view = (screenshotview.ScreenshotsView) presenter.view;
                    // A null scan result or a detached view shows nothing.
                    if (view != null && apps != null) {
                        view.showScreenshots(apps);
                    }
                });
                return;
            }
            default:
                // Unknown kinds throw on the worker thread that runs this.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
