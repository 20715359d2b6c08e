package app.cards;

import android.view.View;

import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * The network speed test card of the task result page: opens the speed test.
 */
public final class SpeedTestCardCallback implements ClickCallback {
    public final ResultSourceUtils source;

    public SpeedTestCardCallback(ResultSourceUtils source) {
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // Each tap opens the speed test through source, passing network_speed_test along with the
        // activity class.
        source.openRecommendedFeature(NetworkSpeedTestMainActivity.class, "network_speed_test");
    }
}
