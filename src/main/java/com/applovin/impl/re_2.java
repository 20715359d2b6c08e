package com.applovin.impl;

import com.google.firebase.perf.metrics.Trace;

import ads3.AdMediationManager;
import app.main.listener.AppOpenAdListener;
import app.main.listener.AppOpenCountDownTimer;
import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

/**
 * The app's merged lambda (not AppLovin code), run with a kind and two values.
 * Kind 2 (AppOpenCountDownTimer, Trace): the app-open ad loaded while the back-to-front landing
 * waited; the load trace is closed and the ad is shown, AppOpenAdListener closing the screen.
 */
public final class re_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public re_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                AppOpenCountDownTimer timer = (AppOpenCountDownTimer) owner;
                Trace trace = (Trace) argument;
                BackToFrontLandingActivity activity = timer.activity;
                // If the landing screen is already finishing, the ad is not shown and the trace is
                // left running.
                if (activity.isFinishing()) {
                    return;
                }
                // The attribute must be set before stop, because a stopped Firebase trace no
                // longer takes attributes.
                trace.putAttribute("Format", "AppOpen");
                trace.stop();
                // The placement name is passed as given. The listener gets the timer, which leads
                // back to this activity.
                AdMediationManager.getInstance().appOpenLoader.showAd(activity, "O_AppBackToFront", new AppOpenAdListener(timer));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
