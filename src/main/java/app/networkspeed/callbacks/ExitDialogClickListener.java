/*
 * Handles a click in the exit-confirmation dialog of the speed-test screen. It reaches the hosting
 * activity through the dialog and calls the presenter's stopAllTimers. It closes the activity only
 * when the presenter then reports that no test is running.
 */
package app.networkspeed.callbacks;

import android.content.DialogInterface;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final NetworkSpeedTestMainActivity.ExitConfirmDialog activityHolder;

    public ExitDialogClickListener(NetworkSpeedTestMainActivity.ExitConfirmDialog exitConfirmDialog) {
        this.activityHolder = exitConfirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NetworkSpeedTestMainActivity.ExitConfirmDialog exitConfirmDialog = this.activityHolder;
        NetworkSpeedTestMainActivity mainActivity = (NetworkSpeedTestMainActivity) exitConfirmDialog.getActivity();
        // When getActivity returns null, the click does nothing.
        if (mainActivity != null) {
            mainActivity.presenterHolder.getPresenter().stopAllTimers();
            // Timers are stopped first; if a test is still running after that, the activity stays
            // open.
            if (!mainActivity.presenterHolder.getPresenter().isTestRunning()) {
                ((NetworkSpeedTestMainActivity) exitConfirmDialog.getActivity()).finish();
            }
        }
    }

}
