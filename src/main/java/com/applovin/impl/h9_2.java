package com.applovin.impl;

import fancy.lib.main.ui.activity.BackToFrontLandingActivity;

/**
 * The app's merged lambda (not AppLovin code), posted with a target and a kind.
 * Kind 2 (BackToFrontLandingActivity): no app-open ad to wait for, the progress bar has run,
 * so the back-to-front landing closes.
 */
public final class h9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((BackToFrontLandingActivity) target).finishAfterAppOpenAd();
                break;
            default:
                // Only kind 2 is handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
