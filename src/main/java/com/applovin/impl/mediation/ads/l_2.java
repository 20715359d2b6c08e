package com.applovin.impl.mediation.ads;

import billing.PriceQueryHandler;
import mo.InventoryError;

/**
 * The app's merged lambda (not AppLovin code). Kind 5: Play answered the product details query
 * with an error; the price load fails.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 5 is handled. Any other kind throws IllegalStateException.
        switch (this.kind) {
            case 5:
                ((PriceQueryHandler) this.target).callback.onLoadPricesFailed(InventoryError.SERVICE_UNAVAILABLE);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
