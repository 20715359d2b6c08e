package com.applovin.impl;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Runnable whose kind picks the action on the captured objects.
 * Kind 2: the engine is ready, so its "initializing" row stops spinning and reads done.
 */
public final class wd_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public wd_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                InitEngineActivity activity = (InitEngineActivity) target;
                InitEngineItem item = (InitEngineItem) argument;
                // The row changes in place, so nothing redraws until the adapter is notified
                // below.
                item.processing = false;
                item.info = activity.getString(R.string.done);
                // Redraws every row, which is how the changed item becomes visible; without it the
                // row keeps spinning.
                activity.adapter.notifyDataSetChanged();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
