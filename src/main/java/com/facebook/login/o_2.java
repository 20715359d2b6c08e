package com.facebook.login;

import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import toolbar.notification.ToolbarEnabler;

/**
 * The toolbar card of the task result page: switches the notification toolbar on (an app
 * listener filed under this package name).
 */
public final class o_2 implements ClickCallback {
    public final Object target;

    public o_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        // The toolbar is switched on before the click is reported.
        ToolbarEnabler.getInstance(source.context).enable();
        HashMap<String, Object> params = new HashMap<>();
        // "from" names the result page that showed the card; "to" is always "toolbar".
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "toolbar");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
