package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;

/**
 * The storage space card of the task result page: opens PrepareScanJunkActivity
 * (an app listener filed under this package name).
 */
public final class p_2 implements ClickCallback {
    public final Object target;


    public p_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        Context context = source.context;
        Intent intent = new Intent(context, PrepareScanJunkActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "junk_clean");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
