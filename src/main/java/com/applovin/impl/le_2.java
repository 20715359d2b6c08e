package com.applovin.impl;

import android.view.View;

import fancy.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Click listener whose kind picks the action on the captured target.
 * Kind 1: the "got it" button of the Samsung never-sleep guide closes the guide.
 * Kind 2: the back button of the notification cleaner's title bar closes the screen.
 */
public final class le_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public le_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kinds 1 and 2 are handled. Any other kind throws on the first click, and the target
        // must be the activity type that matches the kind, or the cast fails.
        switch (kind) {
            case 1:
                ((SamsungNeverSleepGuideActivity) target).finish();
                break;
            case 2:
                ((TelsaRaMainActivity) target).finish();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
