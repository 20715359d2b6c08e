/*
 * Routes a click by actionType. A nonzero value means the network speed preparation screen: a
 * connected wifi plays the exit animation, and otherwise a wifi reminder dialog is shown. A value
 * of 0 dismisses the floating window permission dialog.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class FragmentActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int actionType;

    public FragmentActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        if (actionType != 0) {
            final PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) this.target;
            // wifiConnected is read from the activity at click time, so its current value decides
            // the branch on each click.
            if (activity.wifiConnected) {
                activity.playExitAnimation();
            } else {
                new PrepareNetworkSpeedTestActivity.WifiUnavailableDialogFragment().show(activity, "WifiReminderDialogFragment");
            }
            return;
        }
        AppLockMainActivity.FloatWindowPermissionDialog floatWindowPermissionDialog = (AppLockMainActivity.FloatWindowPermissionDialog) this.target;
        floatWindowPermissionDialog.dismissSafely(floatWindowPermissionDialog.getActivity());
    }
}
