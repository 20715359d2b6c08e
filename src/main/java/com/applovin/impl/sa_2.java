package com.applovin.impl;

import fancy.lib.main.ui.activity.LandingActivity;

/**
 * Runnable posted by the landing screen; its kind picks the action on the captured object.
 * Kind 1: the progress bar has run its two seconds without an app-open ad, so the landing
 * screen moves on to its next screen.
 */
public final class sa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public sa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 1 is handled, and others throw. The activity goes in explicitly, as the helper
        // is static.
        switch (kind) {
            case 1:
                LandingActivity.onAppOpenAdFinished((LandingActivity) target);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
