/*
 * Callback for the native app open ad on the back-to-front screen. When the ad is unavailable, it
 * logs, reports a failed_to_show AppOpen event and finishes through the timer's activity. A
 * dismiss also finishes that way, and a shown ad tags the performance trace.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import adtype.AdType;

import ads3.AdMediationManager;

import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

public final class NativeAppOpenAdListener implements NativeAppOpenActivity.NativeAppOpenCallback {
    public final AppOpenCountDownTimer timer;
    public final Trace trace;

    public NativeAppOpenAdListener(AppOpenCountDownTimer timer, Trace trace) {
        this.timer = timer;
        this.trace = trace;
    }

    @Override
    public final void onAdUnavailable() {
        BackToFrontLandingActivity.LOG19.error("Fail to show app open ad", null);
        AdMediationManager.getInstance().getClass();
        AdMediationManager.notifyAdEvent(AdType.AppOpen, "O_AppBackToFront", "failed_to_show");
        this.timer.activity.finishAfterAppOpenAd();
    }

    @Override
    public final void onAdShown() {
        BackToFrontLandingActivity.LOG19.info("Native AppOpen ad showed");
        Trace trace = this.trace;
        // In this class the trace is tagged Format Native and stopped only on show, not on dismiss
        // or failure.
        trace.putAttribute("Format", "Native");
        trace.stop();
    }

    @Override
    public final void onDismiss() {
        BackToFrontLandingActivity.LOG19.info("On Native AppOpen ad closed");
        this.timer.activity.finishAfterAppOpenAd();
    }
}
