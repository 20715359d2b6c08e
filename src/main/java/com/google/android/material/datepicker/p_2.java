package com.google.android.material.datepicker;

import android.view.View;

import fancy.lib.melmerel.ui.activity.MelmeRelMainActivity;

/**
 * The app's back button handler of the WhatsApp cleaner (filed under this package). Kind 1: the
 * screen is closed (through its interstitial).
 */
public final class p_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Every kind takes the same path; the kind value is never checked.
            case 1:
            default:
                ((MelmeRelMainActivity) target).finish();
                break;
        }
    }
}
