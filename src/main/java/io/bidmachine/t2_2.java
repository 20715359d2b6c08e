package io.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * The notification cleaner card of the task result page: opens TelsaRaMainActivity
 * (an app listener filed under this package name).
 */
public final class t2_2 implements ClickCallback {
    public final Object target;


    public t2_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        Context context = source.context;
        Intent intent = new Intent(context, TelsaRaMainActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "notification_cleaner");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
