/*
 * Ad-show listener for the speed-test main activity. When the ad is hidden, it collapses the
 * container view that held the ad and drops the activity's reference to it.
 */
package app.networkspeed.callbacks;

import android.view.ViewGroup;

import ads3.AdMediationManager;
import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

public final class HideViewCallback implements AdMediationManager.AdShowListener {
    public final NetworkSpeedTestMainActivity activity;
    public final ViewGroup container;

    public HideViewCallback(NetworkSpeedTestMainActivity networkSpeedTestMainActivity, ViewGroup viewGroup) {
        this.activity = networkSpeedTestMainActivity;
        this.container = viewGroup;
    }

    @Override
    public final void onAdHidden() {
        // 8 == View.GONE
        this.container.setVisibility(8);
        // The activity's adHandle is cleared only after the container is gone.
        this.activity.adHandle = null;
    }

}
