package com.applovin.impl;

import app.servicestarter.ForegroundServiceStarter;
import app.telsara.ui.ActivityTransitionListener;

import fancy.lib.common.ui.activity.PerformCleanActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import fancybattery.clean.security.phonemaster.R;

import toolbar.ToolbarServiceStarter;

/**
 * Callback object of the app; what it does depends on its target:
 * - the notification cleaner's success animation (ActivityTransitionListener): once the
 *   interstitial is done (or not shown), the task result page is shown;
 * - ToolbarServiceStarter: the result of starting the toolbar service is logged.
 */
public final class me_2 implements PerformCleanActivity.TaskResultCallback, ForegroundServiceStarter.StartResultCallback {
    public final Object target;

    public me_2(Object target) {
        this.target = target;
    }

    /**
     * Used as the TaskResultCallback. The target must be an ActivityTransitionListener, or the
     * cast throws.
     */
    @Override
    public final void onComplete() {
        TelsaRaMainActivity activity = ((ActivityTransitionListener) target).activity;
        // The constant 4 and the trailing 0 are passed as they stand. The activity supplies the
        // container, the ad tracker and the ok icon.
        activity.showCleanFragmentDelayed(4, R.id.main, activity.mainContainer, activity.nativeAdTracker, activity.iv_ok, 0);
    }

    /**
     * Used as the StartResultCallback. A failed start is only logged and not retried here.
     */
    @Override
    public final void onResult(boolean success) {
        ToolbarServiceStarter.logger.info("Start toolbar service, success: " + success);
    }
}
