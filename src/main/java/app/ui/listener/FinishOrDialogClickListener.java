/*
 * Click handler that switches on action. Code 0 closes the video player, 1 opens a usage-duration
 * sheet, 2 asks before deleting recycle-bin photos for good, and 3 leaves the network speed test.
 * Codes outside 0 to 3 do nothing, since the switch has no default. The constructor takes target
 * before action, and target must be the type the chosen case casts to.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;
import fancy.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import fancy.lib.videocompress.ui.activity.VideoPlayerActivity;

import app.common.CollectionUtils2;
import app.recentapp.statistics.RecentAppDurationSheet;
import app.recentapp.ui.RecentAppFragment;

public final class FinishOrDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FinishOrDialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activityFragment;
        switch (action) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                int defaultFlags = VideoPlayerActivity.DEFAULT_FLAGS;
                videoPlayerActivity.finish();
                return;
            case 1:
                // getActivity returns null when the fragment is detached. The instanceof check
                // then fails and no sheet is shown, as also happens with any other host activity.
                activityFragment = ((RecentAppFragment) this.target).getActivity();
                if (activityFragment instanceof RecentAppMainActivity) {
                    RecentAppMainActivity mainActivity = (RecentAppMainActivity) activityFragment;
                    RecentAppDurationSheet item = new RecentAppDurationSheet();
                    Bundle bundle = new Bundle();
                    // The value goes into the arguments before showDialog, so the sheet can read
                    // it from its arguments when it is created.
                    bundle.putInt("sddf:duration_usage", 2);
                    item.setArguments(bundle);
                    item.showDialog(mainActivity, "StatisticsDurationDialogFragment");
                }
                return;
            case 2:
                AlvaVelRecycleBinActivity alvaVelRecycleBinActivity = (AlvaVelRecycleBinActivity) target;
                // The confirmation appears only when the adapter holds at least one photo, so a
                // tap on an empty bin is ignored.
                if (!CollectionUtils2.isEmpty(alvaVelRecycleBinActivity.adapter.collectAllPhotos())) {
                    new AlvaVelRecycleBinActivity.ConfirmDeleteDialogFragment().showDialog(alvaVelRecycleBinActivity, "ConfirmDeletePhotosPermanentlyDialogFragment");
                }
                return;
            case 3:
                NetworkSpeedTestMainActivity mainActivity2 = (NetworkSpeedTestMainActivity) this.target;
                int noAction = NetworkSpeedTestMainActivity.NO_ACTION;
                // While a test is running, leaving needs confirmation through the exit dialog;
                // otherwise the activity finishes at once.
                if (mainActivity2.presenterDelegate.getPresenter().isTestRunning()) {
                    new NetworkSpeedTestMainActivity.ExitConfirmDialog().showDialog(mainActivity2, "ConfirmExitSpeedTestDialogFragment");
                } else {
                    mainActivity2.finish();
                }
                return;
        }
    }
}
