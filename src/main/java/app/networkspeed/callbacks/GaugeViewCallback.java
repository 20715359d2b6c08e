/*
 * Serves as a GaugeView listener holding the speed-test main activity; it overrides no listener
 * methods, so it adds no behaviour of its own.
 */
package app.networkspeed.callbacks;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import fancy.lib.networkspeed.ui.view.GaugeView;

public final class GaugeViewCallback implements GaugeView.Listener {
    public final NetworkSpeedTestMainActivity activity;

    public GaugeViewCallback(NetworkSpeedTestMainActivity networkSpeedTestMainActivity) {
        this.activity = networkSpeedTestMainActivity;
    }

}
