package com.applovin.impl.mediation.ads;

import app.consent.ConsentHelper;

/**
 * The app's merged lambda (not AppLovin code). Kind 2: the consent info refresh timed out; marks
 * the shared state so the late refresh callbacks stay silent, then runs the error callback.
 */
public final class p_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public p_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                ConsentHelper.TimeoutState timeoutState = (ConsentHelper.TimeoutState) this.first;
                Runnable onError = (Runnable) this.second;
                ConsentHelper.logger.error("RequestConsentInfoUpdate timeout", null);
                // The flag is set before onError runs, so a refresh callback that comes in during
                // or after the error path already sees the timeout.
                timeoutState.timedOut = true;
                // onError may be null. In that case only the log and the flag happen.
                if (onError != null) {
                    onError.run();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
