package com.facebook.login;

import android.view.View;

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

    /**
     * Opens the junk scan through openRecommendedFeature with "junk_clean" as the name passed
     * along.
     */
    @Override
    public final void onClick(View view) {
        ((ResultSourceUtils) target).openRecommendedFeature(PrepareScanJunkActivity.class, "junk_clean");
    }
}
