package app.main.listener;

import ads3.AdMediationManager;
import fancy.lib.main.ui.activity.LandingActivity;

/**
 * Runs after the landing screen's progress bar has been filled for a loaded app-open ad.
 * Kind 1 (AppOpenAdTimer): shows the ad for the launch source; AppOpenAdCallback moves the
 * landing screen on when it closes or fails.
 */
public final class ShowAppOpenAdRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ShowAppOpenAdRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                AppOpenAdTimer timer = (AppOpenAdTimer) owner;
                LandingActivity activity = timer.activity;
                // A finishing landing screen gets no ad, and nothing else happens here.
                if (activity.isFinishing()) {
                    return;
                }
                // The callback gets the timer, so it can move the landing screen on.
                AdMediationManager.getInstance().appOpenLoader.showAd(activity, activity.launchSource, new AppOpenAdCallback(timer));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
