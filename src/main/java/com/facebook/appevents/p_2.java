package com.facebook.appevents;

import ads3.AdMediationManager;

/**
 * The app's merged lambda (not Facebook code). Kind 1: hands a newly created native presenter to
 * the native loader, which binds a loaded ad to it or loads one.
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
            case 1: {
                AdMediationManager manager = (AdMediationManager) this.first;
                AdMediationManager.NativeAdPresenter presenter = (AdMediationManager.NativeAdPresenter) this.second;
                // With no native loader, the presenter is not attached and nothing else happens.
                if (manager.nativeLoader != null) {
                    manager.nativeLoader.attachPresenter(presenter);
                }
                return;
            }
            default:
                // Only kind 1 exists; other kinds fail at once.
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
