package com.ironsource;

import app.license.LicenseRecord;
import app.purchase.PurchaseController;

/**
 * The app's merged lambda (not ironSource code). Kind 2: the server verified a purchase.
 */
public final class rh_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public rh_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The second object must be a LicenseRecord, or the cast throws before the callback
            // runs.
            case 2:
                ((PurchaseController.PurchaseCallback) this.first).onSuccess((LicenseRecord) this.second);
                return;
            // Any other kind is a wiring error and fails loudly.
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
