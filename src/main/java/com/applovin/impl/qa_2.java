package com.applovin.impl;

import contract.SpeedTestView;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Runnable whose kind picks the action on the captured object.
 * Kind 2: the engine start-up progress has reached its end, so the button becomes the start
 * button and its click goes on to the main screen.
 */
public final class qa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public qa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kinds 2 and 4 are handled. Any other kind throws IllegalArgumentException.
        switch (kind) {
            case 2: {
                InitEngineActivity activity = (InitEngineActivity) target;
                activity.isProgressStarted = true;
                // Progress is pinned at 100, so the bar shows full whatever point the animation
                // reached.
                activity.progressButton.setProgress(100);
                activity.progressButton.setText(R.string.th_continue);
                break;
            }
            case 4:
                // The speed test's upload phase starts: any error text goes away.
                ((SpeedTestView) target).hideErrorText();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
