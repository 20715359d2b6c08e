package com.ironsource;

import android.content.Context;
import android.content.Intent;

/**
 * Runnable posted to the main thread by the app; its kind picks the action on the captured objects
 * (an app task filed under this package name).
 * Kind 3: the delayed start of the common permission guide (CommonGuideDialogActivity).
 */
public final class si_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public si_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((Context) target).startActivity((Intent) arg);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
