/*
 * Receives events from NativeAppOpenActivity for the native form of the app open ad and ties them
 * back to the landing screen held by the AppOpenAdTimer. Dismissal and unavailability both
 * continue the landing flow through LandingActivity.onAppOpenAdFinished. Unavailability also
 * reports failed_to_show to the mediation manager, with the activity's launch source.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import ads3.AdMediationManager;
import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.main.ui.activity.LandingActivity;
import adtype.AdType;

public final class NativeAppOpenAdCallback implements NativeAppOpenActivity.NativeAppOpenCallback {
    public final AppOpenAdTimer timer;
    public final Trace trace;

    public NativeAppOpenAdCallback(AppOpenAdTimer timer, Trace trace) {
        this.timer = timer;
        this.trace = trace;
    }

    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onDismiss() {
        LandingActivity.LOG21.debug("On Native AppOpen closed");
        LandingActivity.onAppOpenAdFinished(this.timer.activity);
    }

    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onAdShown() {
        LandingActivity.LOG21.debug("Native AppOpen ad showed");
        Trace trace = this.trace;
        // The Format attribute is set before stop, so the finished trace records that the native
        // format was the one shown.
        trace.putAttribute("Format", "Native");
        trace.stop();
    }

    @Override // fancy.lib.ads.ui.activity.NativeAppOpenActivity.NativeAppOpenCallback
    public final void onAdUnavailable() {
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
