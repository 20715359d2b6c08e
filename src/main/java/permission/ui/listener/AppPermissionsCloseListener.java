/*
 * Click listener that closes the given permissions activity by calling finish, whichever view was
 * clicked.
 */
package permission.ui.listener;

import android.view.View;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class AppPermissionsCloseListener implements View.OnClickListener {

    public final AppPermissionsActivity activity;

    public AppPermissionsCloseListener(AppPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
