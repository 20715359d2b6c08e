package com.ironsource.lifecycle;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.metrics.Trace;

import app.ads2.AdmobAdsProvider;
import app.ads2.AdmobInitListener;

/**
 * The app's merged lambda (not ironSource code). Kind 2: starts the AdMob SDK (run on a worker
 * thread); the listener marks the provider initialized.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                AdmobAdsProvider provider = (AdmobAdsProvider) this.target;
                Trace trace = Trace.create("AdmobMediationInit");
                trace.start();
                MobileAds.initialize(provider.context, new AdmobInitListener(provider, trace));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
