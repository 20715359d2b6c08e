/*
 * Click handler for the Wi-Fi-unavailable dialog on the prepare-speed-test screen. A click starts
 * the activity's exit animation, provided the dialog still has an activity.
 */
package app.networkspeed.callbacks;

import android.content.DialogInterface;

import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class StartTestDialogClickListener implements DialogInterface.OnClickListener {
    public final PrepareNetworkSpeedTestActivity.WifiUnavailableDialogFragment activityHolder;

    public StartTestDialogClickListener(PrepareNetworkSpeedTestActivity.WifiUnavailableDialogFragment wifiUnavailableDialogFragment) {
        this.activityHolder = wifiUnavailableDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity = (PrepareNetworkSpeedTestActivity) this.activityHolder.getActivity();
        // A null activity makes the click a no-op rather than a failed call.
        if (prepareNetworkSpeedTestActivity != null) {
            prepareNetworkSpeedTestActivity.playExitAnimation();
        }
    }

}
