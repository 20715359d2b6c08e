package com.ironsource;

import billing.BillingClientWrapper;
import mo.InventoryError;

/**
 * The app's merged lambda (not ironSource code). Kind 2: a purchase query failed.
 */
public final class bk_2 implements Runnable {
    public final Object target;
    public final int kind;

    public bk_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The target must be an InventoryCallback. The failure is always reported as MISC,
            // with no finer cause passed on.
            case 2:
                ((BillingClientWrapper.InventoryCallback) this.target).onQueryError(InventoryError.MISC);
                return;
            default:
                // Any kind other than 2 is a wiring error, so it fails loudly instead of quietly
                // dropping the callback.
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
