package com.applovin.impl;

import app.briribex.AppsCleanCallback;
import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;

/**
 * Runnable whose kind picks the action on the captured object (an app task filed under this
 * package name).
 */
public final class f9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The single-app result has shown: the task result page follows, after the
                // interstitial before it.
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                // The callback carries the activity to the result page once the interstitial is
                // done.
                activity.showInterstitialAdThen(new AppsCleanCallback(activity));
                break;
            }
            default:
                // Kinds other than 2 are ignored rather than throwing.
                break;
        }
    }
}
