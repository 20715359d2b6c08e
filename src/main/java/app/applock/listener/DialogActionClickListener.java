/*
 * Handles a dialog button for two different dialogs, chosen by the actionType given at
 * construction. Type 0 expects a usage access dialog on the app lock main screen; it schedules a
 * usage report and sets the lock pass flag. Any other value expects the wifi unavailable dialog of
 * the network speed test and closes both the dialog and its activity.
 */
package app.applock.listener;

import android.content.DialogInterface;

import app.core2.Logger;
import app.core3.FeatureToggles;
import com.welvelix.common.ui.dialog.ThDialog;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final ThDialog.ThinkDialogFragment fragment;

    public DialogActionClickListener(ThDialog.ThinkDialogFragment fragment, int i) {
        this.actionType = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any nonzero type takes this branch, so the fragment must really be a
        // WifiUnavailableDialogFragment or the cast throws.
        if (actionType != 0) {
            PrepareNetworkSpeedTestActivity.WifiUnavailableDialogFragment wifiUnavailableDialogFragment = (PrepareNetworkSpeedTestActivity.WifiUnavailableDialogFragment) this.fragment;
            PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) wifiUnavailableDialogFragment.getActivity();
            if (prepareNetworkSpeedTestActivity != null) {
                wifiUnavailableDialogFragment.dismissSafely(prepareNetworkSpeedTestActivity);
                prepareNetworkSpeedTestActivity.finish();
            }
            return;
        }
        // Type 0 casts to UsageAccessDialog; the null check covers a fragment already detached
        // from its activity.
        AppLockMainActivity appLockMainActivity = (AppLockMainActivity) ((AppLockMainActivity.UsageAccessDialog) this.fragment).getActivity();
        if (appLockMainActivity != null) {
            Logger logger = AppLockMainActivity.LOG;
            FeatureToggles.scheduleUsageReport(appLockMainActivity);
            appLockMainActivity.passLockForNextStop = true;
        }
    }
}
