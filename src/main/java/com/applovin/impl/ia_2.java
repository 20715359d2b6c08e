package com.applovin.impl;

import app.callback.DelayedAnimEndListener;

/**
 * The app's merged lambda (not AppLovin code). Kind 2: the browser's exit animation is over; the
 * browser closes.
 */
public final class ia_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ia_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((DelayedAnimEndListener) target).activity.finish();
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
