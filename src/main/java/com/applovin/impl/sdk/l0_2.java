package com.applovin.impl.sdk;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import widget2.WidgetUpdateConsumer;
import widget2.WidgetUpdater;

/**
 * Runnable posted by the app; its kind picks the action on the captured objects.
 * Kind 3: redraws every placed widget of one provider class (a) with its registered callback.
 */
public final class l0_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public l0_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // b must be a Context; a is the provider class used as key.
                Context context = (Context) b;
                WidgetUpdater.WidgetUpdateCallback callback = WidgetUpdater.providers.get(a);
                // Provider classes with no registered callback are skipped.
                if (callback != null) {
                    // A new consumer is built on each run.
                    new WidgetUpdateConsumer(AppWidgetManager.getInstance(context), context).accept(a, callback);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
