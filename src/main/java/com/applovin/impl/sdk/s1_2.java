package com.applovin.impl.sdk;

import io.LicenseCallback;

/**
 * The app's merged lambda (not AppLovin code). Kind 1: the server says the purchase belongs to
 * another account (error 4), with the support contact it gave.
 */
public final class s1_2 implements Runnable {
    public final LicenseCallback callback;
    public final String skuGroup;
    public final String contact;
    public final int kind;

    public s1_2(LicenseCallback callback, String skuGroup, String contact, int kind) {
        this.callback = callback;
        this.skuGroup = skuGroup;
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Other kinds throw when run, not when built.
        switch (this.kind) {
            case 1:
                // Error code 4, with the SKU group and contact passed on in that order.
                this.callback.onError(4, this.skuGroup, this.contact);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
