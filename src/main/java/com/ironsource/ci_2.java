package com.ironsource;

import battery.BatteryHistory;

import batterydata.BatteryInfoSample;

/**
 * Runnable posted to the main thread by the app; its kind picks the action on the captured objects.
 * Kind 1: a battery reading taken by BatteryInfoTask goes into the battery history.
 */
public final class ci_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ci_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // The target field is not used. The sample goes to the shared history, so arg must
                // be a BatteryInfoSample or the cast throws.
                BatteryHistory.getInstance().addSample((BatteryInfoSample) arg);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
