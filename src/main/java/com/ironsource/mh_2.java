package com.ironsource;

import com.google.firebase.perf.metrics.Trace;

import adtype.AdType;
import ads3.AdMediationManager;
import app.main.listener.AppOpenCountDownTimer;
import app.main.listener.NativeAppOpenAdListener;
import app.remoteconfig.RemoteConfig;
import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

/**
 * The app's merged lambda (not ironSource code), run with a kind and two values.
 * Kind 3 (AppOpenCountDownTimer, Trace): the back-to-front landing had no app-open ad in time;
 * the native app-open screen stands in when it is enabled and ready, else the screen closes.
 */
public final class mh_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public mh_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                AppOpenCountDownTimer timer = (AppOpenCountDownTimer) owner;
                Trace trace = (Trace) argument;
                BackToFrontLandingActivity activity = timer.activity;
                // NativeAppOpen defaults to true when remote config has no value. Both the switch
                // and a ready native ad are needed.
                if (!RemoteConfig.getInstance().getBoolean("ads", "NativeAppOpen", true) || !AdMediationManager.getInstance().isNativeReady()) {
                    // The reason reports only the SDK state. A disabled switch with an initialized
                    // SDK is still reported as not_ready.
                    String reason = !AdMediationManager.getInstance().initialized ? "not_init" : "not_ready";
                    AdMediationManager.notifyAdEvent(AdType.AppOpen, "O_AppBackToFront", reason);
                    activity.finishAfterAppOpenAd();
                    return;
                }
                // The timer and the trace go on to the native screen's listener.
                NativeAppOpenActivity.start(activity, "O_AppBackToFront", new NativeAppOpenAdListener(timer, trace));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
