package com.applovin.impl;

import widget.WidgetLayoutListener;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 3: the widget screen has been laid out, so the widget previews are drawn (and from then on
 * refreshed every five seconds).
 */
public final class rb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public rb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Only kind 3 is handled, and others throw. target must be the WidgetLayoutListener,
            // whose activity draws the widgets.
            case 3:
                ((WidgetLayoutListener) target).activity.refreshWidgets();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
