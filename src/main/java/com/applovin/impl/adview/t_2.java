package com.applovin.impl.adview;

import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;

/**
 * The app's delayed step of the WhatsApp cleaner scan (filed under this package). Kind 3: the
 * preparing animation gives way to the scan view (state 2).
 */
public final class t_2 implements Runnable {
    public final Object target;
    public final int kind;

    public t_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 shares its branch with default, so every kind, not only 3, moves the screen to
        // the scan view.
        switch (kind) {
            case 3:
            default:
                ((MelmeRelMainActivity) target).setViewState(2);
                break;
        }
    }
}
