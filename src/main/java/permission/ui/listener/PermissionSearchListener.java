/*
 * Title bar search listener that logs each new search text and then passes it, together with the
 * activity, to the activity's static applySearchFilter, so filtering happens on every text change.
 */
package permission.ui.listener;

import com.welvelix.common.ui.view.TitleBar;

import app.ads2.AdmobLogger;

import fancy.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;

public final class PermissionSearchListener implements TitleBar.OnTitleTextChangedListener {

    public final PermissionManagerMainActivity activity;

    public PermissionSearchListener(PermissionManagerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchTextChanged(String searchText) {
        AdmobLogger.logConcat("onSearchTextChanged: ", searchText, PermissionManagerMainActivity.logger);
        PermissionManagerMainActivity.applySearchFilter(activity, searchText);
    }
}
