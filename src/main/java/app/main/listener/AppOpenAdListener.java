/*
 * Reacts to the app open ad shown while the app returns to the front. A failed show is logged and
 * reported as a failed_to_show AppOpen event. Both a failure and a close hand control back by
 * calling finishAfterAppOpenAd on the countdown timer's activity, while a successful show only
 * logs.
 */
package app.main.listener;

import adtype.AdType;

import ads3.AdMediationManager;

import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenAdListener implements AdMediationManager.ShowAdListener {
    public final AppOpenCountDownTimer timer;

    public AppOpenAdListener(AppOpenCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdFailedToShow() {
        BackToFrontLandingActivity.LOG19.error("Fail to show app open ad", null);
        AdMediationManager.getInstance().getClass();
        AdMediationManager.notifyAdEvent(AdType.AppOpen, "O_AppBackToFront", "failed_to_show");
        this.timer.activity.finishAfterAppOpenAd();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.LOG19.info("on app open ad closed");
        this.timer.activity.finishAfterAppOpenAd();
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.LOG19.info("App open ad showed");
    }
}
