package com.ironsource;

import android.view.View;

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

    /**
     * Target must be a ResultSourceUtils; "similar_photos" is the source name passed with the
     * opened screen.
     */
    @Override
    public final void onClick(View view) {
        ((ResultSourceUtils) target).openRecommendedFeature(AlvaVelMainActivity.class, "similar_photos");
    }
}
