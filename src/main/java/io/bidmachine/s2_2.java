package io.bidmachine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import analytics.Analytics;
import app.result.ClickCallback;
import app.result.ResultSourceUtils;
import fancy.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * The video compress card of the task result page: opens VideoCompressMainActivity (an app
 * listener filed under this package name; the task result page builds it with type 2).
 */
public final class s2_2 implements ClickCallback {
    public final Object target;
    public final int type;

    public s2_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) target;
        Context context = source.context;
        Intent intent = new Intent(context, VideoCompressMainActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "video_compress");
        Analytics.getInstance().sendEvent("CLK_RecommendedFeature", params);
    }
}
