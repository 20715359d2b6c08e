package com.ironsource;

import app.consent.CompleteCallback;
import app.consent.ConsentHelper;

/**
 * The app's merged lambda (not ironSource code). Kind 2: the consent info refresh failed or timed
 * out; the caller goes on without waiting for consent.
 */
public final class ak_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ak_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                ConsentHelper.logger.info("Consent info not updated, continue");
                ((CompleteCallback) this.target).onComplete();
                return;
            }
            default:
                // Only kind 2 exists; other kinds fail at once.
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
