package com.ironsource;

import app.notification2.ItemInfo;
import fancy.lib.common.taskresult.view.AdsCardView;

/**
 * Runnable whose kind picks the action on the captured objects (an app task filed under this
 * package name).
 */
public final class di_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public di_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Other kinds are ignored without error. For kind 1 the target must be an AdsCardView and
        // the argument an ItemInfo, whose text goes to showAd.
        switch (kind) {
            case 1:
                // The held-back native ad of the task result card is shown now.
                ((AdsCardView) target).showAd(((ItemInfo) argument).text);
                break;
            default:
                break;
        }
    }
}
