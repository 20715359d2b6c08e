package io.bidmachine;

import android.view.View;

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

    /**
     * The target must be a ResultSourceUtils, or the cast throws. "notification_cleaner" is the
     * feature name passed with the screen.
     */
    @Override
    public final void onClick(View view) {
        ((ResultSourceUtils) target).openRecommendedFeature(TelsaRaMainActivity.class, "notification_cleaner");
    }
}
