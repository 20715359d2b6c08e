package com.applovin.impl;

import contract.SpeedTestView;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 2: the speed test's location lookup failed, so the location shows as unknown.
 */
public final class ua implements Runnable {
    public final Object target;
    public final int kind;

    public ua(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 2 is handled; other kinds throw.
        switch (kind) {
            case 2:
                ((SpeedTestView) target).showUnknownLocation();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
