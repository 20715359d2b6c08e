/*
 * Handles two clicks, picked by kind. Kind 0 comes from a RecentAppLaunchFragment and opens the
 * duration sheet. Any other kind comes from an AppPermissionsActivity: it logs an analytics event
 * and opens the system app-details settings screen for that activity's package. The target must be
 * of the type its kind casts to, or onClick throws ClassCastException.
 */
package app.recentapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads3.AdMediationManager;

import analytics.Analytics;

import app.recentapp.statistics.RecentAppDurationSheet;

import fancy.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;

import java.util.HashMap;

public final class RecentAppLaunchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RecentAppLaunchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    RecentAppLaunchFragment fragment = (RecentAppLaunchFragment) target;
                    FragmentActivity activity = fragment.getActivity();
                    // The sheet is shown only when the host is a RecentAppMainActivity; under any
                    // other host, or when detached and getActivity returns null, the click does
                    // nothing.
                    if (activity instanceof RecentAppMainActivity) {
                        RecentAppDurationSheet sheet = new RecentAppDurationSheet();
                        Bundle args = new Bundle();
                        // Passes 1 under the sheet's argument key and shows the sheet under a
                        // fixed tag.
                        args.putInt("sddf:duration_usage", 1);
                        sheet.setArguments(args);
                        sheet.showDialog((RecentAppMainActivity) activity, "StatisticsDurationDialogFragment");
                    }
                    return;
                }
            default:
                {
                    AppPermissionsActivity activity = (AppPermissionsActivity) target;
                    int filter = AppPermissionsActivity.defaultFilter;
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("package_name", activity.packageName);
                    analytics.sendEvent("CLK_PM_ManagePermission", params);
                    AdMediationManager.getInstance();
                    AdMediationManager.markLoadStartTime();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI names the app whose details page the settings action opens;
                    // the analytics event above carries the same package name.
                    intent.setData(Uri.fromParts("package", activity.packageName, null));
                    activity.startActivity(intent);
                    return;
                }
        }
    }
}
