/*
 * Handles the check-permission action of an app's info sheet by logging an analytics event tagged
 * with the package, opening the permissions screen for that app and closing the sheet.
 */
package app.appmanager.listener;

import android.view.View;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import analytics.Analytics;

import java.util.HashMap;

public final class CheckPermissionClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String label;
    public final String packageName;

    public CheckPermissionClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String label, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.callback;
        // These getClass() calls only throw NullPointerException early when the sheet or activity
        // reference is null.
        dialog.getClass();
        AppManagerActivity activity = this.activity;
        activity.getClass();
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The package name is the only parameter sent with the click event.
        params.put("package_name", this.packageName);
        analytics.logEvent("CLK_AM_CheckPermission", params);
        // The screen receives both the stored label and the package name, and the sheet is
        // dismissed only after this call returns.
        AppPermissionsActivity.start(activity, this.label, this.packageName);
        dialog.dismiss();
    }
}
