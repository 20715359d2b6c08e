package com.applovin.impl;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;

/**
 * Runnable posted by the app; its kind picks the action on the captured objects.
 * Kind 4: the battery info screen, scrolled to the top, now shows the charging icon and the
 * charging details for the power source in arg.
 */
public final class ec_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ec_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                BatteryInfoMainActivity activity = (BatteryInfoMainActivity) target;
                activity.chargingIcon.setVisibility(0);
                activity.estimateView.updateChargingState((String) arg, true);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
