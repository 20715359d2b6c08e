/*
 * Kind 0 decides how a landing screen ends its app open wait. When remote config turns native app
 * open ads off, or no native ad is ready, it reports an AppOpen ad event with a reason and tells
 * LandingActivity the ad is finished. Otherwise it opens NativeAppOpenActivity with a callback
 * built from the timer and the trace. Any other kind throws IllegalArgumentException.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import adtype.AdType;

import ads2.AdConfigLoader;

import ads3.AdMediationManager;

import app.core2.Logger;
import app.remoteconfig.RemoteConfig;

import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.main.ui.activity.LandingActivity;

/**
 * Runs one of several small tasks, chosen by kind, on the captured values.
 */
public final class AdOrNativeRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public AdOrNativeRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AppOpenAdTimer timer = (AppOpenAdTimer) owner;
                Trace trace = (Trace) argument;
                Logger log = AdConfigLoader.log;
                // The NativeAppOpen flag defaults to true, so a missing remote value still allows
                // the native path when a native ad is ready.
                if (!RemoteConfig.getInstance().getBoolean("ads", "NativeAppOpen", true) || !AdMediationManager.getInstance().isNativeReady()) {
                    AdMediationManager adMediationManager = AdMediationManager.getInstance();
                    AdType adType = AdType.AppOpen;
                    String launchSource = timer.activity.launchSource;
                    // The reason separates a manager that has not initialized (not_init) from one
                    // that is initialized but has nothing ready (not_ready).
                    String reason = !AdMediationManager.getInstance().initialized ? "not_init" : "not_ready";
                    adMediationManager.getClass();
                    AdMediationManager.notifyAdEvent(adType, launchSource, reason);
                    LandingActivity.onAppOpenAdFinished(timer.activity);
                    return;
                }

                LandingActivity activity = timer.activity;
                NativeAppOpenActivity.start(activity, activity.launchSource, new NativeAppOpenAdCallback(timer, trace));
                break;
            }
            default:
                // The other kind posted a media3 seek map (SDK internals, left out of the build).
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

}
