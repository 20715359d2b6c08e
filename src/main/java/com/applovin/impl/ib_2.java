package com.applovin.impl;

import fancy.lib.widget.activity.WidgetFunctionActivity;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 2: the widget screen's five-second refresh of its widget previews.
 */
public final class ib_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ib_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((WidgetFunctionActivity) target).refreshWidgets();
                break;
            default:
                // Only kind 2 is handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
