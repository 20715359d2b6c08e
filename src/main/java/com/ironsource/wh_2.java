package com.ironsource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

/**
 * The similar photos card of the task result page: opens AlvaVelMainActivity
 * (an app listener filed under this package name).
 */
public final class wh_2 implements ClickCallback {
    public final Object target;


    public wh_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        Context context = source.context;
        Intent intent = new Intent(context, AlvaVelMainActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "similar_photos");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
