package app.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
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
        Context context = source.context;
        Intent intent = new Intent(context, NetworkSpeedTestMainActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "network_speed_test");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
