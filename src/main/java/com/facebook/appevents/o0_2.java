package com.facebook.appevents;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

/**
 * The app's delayed step of the big files scan (filed under this package). Kind 1: the scan
 * screen leaves its preparing animation (state 2).
 */
public final class o0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind takes the same path; the kind value is never checked.
            case 1:
            default:
                ((ScanElviFenActivity) target).setScanState(2);
                break;
        }
    }
}
