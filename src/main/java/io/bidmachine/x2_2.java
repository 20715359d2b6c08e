package io.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

/**
 * The secure browser card of the task result page: opens WebBrowserActivity
 * (an app listener filed under this package name).
 */
public final class x2_2 implements ClickCallback {
    public final Object target;


    public x2_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        // Whether this context is an activity decides the NEW_TASK flag below.
        Context context = source.context;
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // As the feature router does, an open browser is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The event is sent only after startActivity returns, so a start that throws sends no
        // event.
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        // "from" is the name of the result page's source type, and "to" is the opened feature.
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "secure_browser");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
