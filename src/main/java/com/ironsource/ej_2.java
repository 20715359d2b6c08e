package com.ironsource;

import android.webkit.CookieManager;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread. Kind 2: the cookie
 * store is written to disk.
 */
public final class ej_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ej_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((CookieManager) target).flush();
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
