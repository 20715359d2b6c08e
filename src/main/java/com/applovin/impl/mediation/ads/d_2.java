package com.applovin.impl.mediation.ads;

import ads3.InitCompleteCallback;
import app.ads2.AdmobAdsProvider;

/**
 * The app's merged lambda (not AppLovin code). Kind 3: the AdMob init wait timed out; the manager
 * goes on as initialized so loading and the pending presenters are not held up.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public d_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                AdmobAdsProvider.log.warn("Admob initialize timeout, continue", null);
                ((InitCompleteCallback) this.second).resumePendingAds();
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
