/*
 * Click listener on the ignore-battery dialog that opens the battery-optimization settings from
 * the host activity and then dismisses the dialog. When the fragment is detached, getActivity
 * returns null and the click is dropped.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.permission2.PermissionHelper;

import fancy.lib.common.ui.activity.SuggestIgnoreBatteryActivity;

public final class SuggestIgnoreBatteryClickListener implements View.OnClickListener {

    public final SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment owner;

    public SuggestIgnoreBatteryClickListener(SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SuggestIgnoreBatteryActivity.IgnoreBatteryDialogFragment fragment = owner;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        PermissionHelper.openBatteryOptimizationSettings(activity, 257);
        // The settings screen is opened first, and the same activity reference read above is then
        // handed to dismissDialog.
        fragment.dismissDialog(activity);
    }
}
