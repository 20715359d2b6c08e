package com.applovin.impl.adview;

import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;

/**
 * The app's delayed step of the WhatsApp cleaner scan (filed under this package). Kind 3: the
 * result list is shown (state 3).
 */
public final class u_2 implements Runnable {
    public final Object target;
    public final int kind;

    public u_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 3 shares its branch with default, so every kind, not only 3, shows the result
            // list.
            case 3:
            default:
                ((MelmeRelMainActivity) target).setViewState(3);
                break;
        }
    }
}
