package app.handlers;

import fancy.lib.common.ui.activity.PerformCleanActivity;

/**
 * Goes on to the task result once the interstitial before it is done with.
 */
public final class CleanCompleteHandler implements PerformCleanActivity.TaskResultCallback {
    public final PerformCleanActivity activity;

    public CleanCompleteHandler(PerformCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Hands back to the activity, which then moves on to the task result.
        activity.onInterstitialDismissed();
    }
}
