/*
 * Receives show-ad events for an app open ad from AdMediationManager on behalf of the
 * LandingActivity held by an AppOpenAdTimer. Closing the ad and failing to show it both end in
 * LandingActivity.onAppOpenAdFinished, so the landing flow goes on either way. A failure is also
 * reported to the manager as failed_to_show, with the activity's launch source.
 */
package app.main.listener;

import fancy.lib.main.ui.activity.LandingActivity;

import ads3.AdMediationManager;
import adtype.AdType;

public final class AppOpenAdCallback implements AdMediationManager.ShowAdListener {
    public final AppOpenAdTimer timer;

    public AppOpenAdCallback(AppOpenAdTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdShowed() {
        LandingActivity.LOG21.debug("App open ad showed");
    }

    @Override
    public final void onAdClosed() {
        LandingActivity.LOG21.debug("on app open ad closed");
        LandingActivity.onAppOpenAdFinished(this.timer.activity);
    }

    @Override
    public final void onAdFailedToShow() {
        LandingActivity.LOG21.error("Fail to show app open ad", null);
        AdMediationManager manager =
                AdMediationManager.getInstance();
        LandingActivity activity = this.timer.activity;
        manager.notifyAdEvent(
                AdType.AppOpen,
                activity.launchSource,
                "failed_to_show");
        LandingActivity.onAppOpenAdFinished(activity);
    }
}
