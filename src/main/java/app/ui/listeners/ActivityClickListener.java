/*
 * Serves three activities from one class, with type choosing the action. Type 0 schedules a usage
 * report for a CysaRelActivity. Type 1 finishes a BatteryDeveloperActivity. Any other value,
 * negatives included, shows the usage-access dialog on a ScanJunkActivity. Each branch casts the
 * stored activity, so a type paired with the wrong activity fails with ClassCastException.
 */
package app.ui.listeners;

import android.view.View;

import fancy.lib.cysarel.ui.activity.CysaRelActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import app.core3.FeatureToggles;

// The type selects which activity's click action runs.
public final class ActivityClickListener implements View.OnClickListener {
    public final AppBaseActivity activity;
    public final int type;

    public ActivityClickListener(AppBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Type 0 assumes the activity is an CysaRelActivity; any other activity throws
                // ClassCastException here.
                CysaRelActivity cysaRelActivity = (CysaRelActivity) activity;
                FeatureToggles.scheduleUsageReport(cysaRelActivity);
                break;
            case 1:
                // Throws ClassCastException unless the activity is a BatteryDeveloperActivity.
                BatteryDeveloperActivity batteryDeveloperActivity = (BatteryDeveloperActivity) activity;
                batteryDeveloperActivity.finish();
                break;
            default:
                ScanJunkActivity scanJunkActivity = (ScanJunkActivity) activity;
                // The fragment is shown under this tag string on the ScanJunkActivity.
                ScanJunkActivity.GrantUsageAccessDialogFragment.newInstance(false).showDialog(scanJunkActivity, "AskForUsageAccessDialogFragment");
                break;
        }
    }
}
