/*
 * Click listener for the close control of the prepare-speed-test screen; a click finishes that
 * activity.
 */
package app.networkspeed.callbacks;

import android.view.View;

import fancy.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;

public final class PrepareCloseClickListener implements View.OnClickListener {
    /**
     * The activity that this listener finishes; it is fixed at construction.
     */
    public final PrepareNetworkSpeedTestActivity activity;

    public PrepareCloseClickListener(PrepareNetworkSpeedTestActivity prepareNetworkSpeedTestActivity) {
        this.activity = prepareNetworkSpeedTestActivity;
    }

    @Override
    public final void onClick(View view) {
        PrepareNetworkSpeedTestActivity networkSpeedTestActivity = this.activity;
        int defaultNetworkType = PrepareNetworkSpeedTestActivity.DEFAULT_NETWORK_TYPE;
        networkSpeedTestActivity.finish();
    }

}
