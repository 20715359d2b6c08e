package app.networktraffic.ui;

import android.view.View;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import fancy.lib.networktraffic.ui.view.SegmentControl;

/**
 * Period tabs of the network traffic screen (this month, 30 days, 24 hours): a new period loads
 * its traffic; the tabs stay disabled until the result is shown.
 */
public final class SegmentClickListener implements SegmentControl.OnSegmentSelectedListener {
    public final NetworkTrafficMainActivity activity;

    public SegmentClickListener(NetworkTrafficMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSegmentSelected(int index) {
        // Reselecting the current period does nothing. Without a presenter the tap is ignored and
        // the tabs stay enabled.
        if (index == activity.sortType || activity.presenter.getPresenter() == null) {
            return;
        }
        activity.sortType = index;
        // The tabs stay disabled until the loaded traffic is shown, and that result handler must
        // enable them again.
        activity.segmentControl.setClickIsEnabled(false);
        activity.loadingProgress.setVisibility(View.VISIBLE);
        activity.presenter.getPresenter().loadTraffic(index, 0L);
    }
}
