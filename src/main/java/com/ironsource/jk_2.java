package com.ironsource;

import billing.BillingClientWrapper;

import mo.InventoryError;

/**
 * The app's merged lambda (not ironSource code), posted to the main thread. Kind 5: a billing
 * load a download task waited for ended with an error; the task hears of it.
 */
public final class jk_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public jk_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((BillingClientWrapper.DownloadTask) target).onFailure(((InventoryError[]) arg)[0]);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
