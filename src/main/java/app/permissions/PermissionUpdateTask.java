/*
 * Runnable that carries a presenter, a permission list and a group index, and passes the list and
 * index to the presenter's view when run.
 */
package app.permissions;

import fancy.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;

import java.util.ArrayList;

import screenshotview.ScreenshotListView;

/**
 * Passes grouped results to the presenter's view, if it is still attached.
 */
public final class PermissionUpdateTask implements Runnable {

    public final AppPermissionsPresenter presenter;
    public final ArrayList permissions;
    public final int groupIndex;

    public PermissionUpdateTask(AppPermissionsPresenter presenter, ArrayList permissions, int groupIndex) {
        this.presenter = presenter;
        this.permissions = permissions;
        this.groupIndex = groupIndex;
    }

    @Override
    public void run() {
        // The view is read at run time rather than at construction, so a view that is gone by then
        // is caught by the null check and nothing is shown.
        ScreenshotListView view = (ScreenshotListView) presenter.view;
        if (view == null) {
            return;
        }
        view.showScreenshotGroups(groupIndex, permissions);
    }
}
