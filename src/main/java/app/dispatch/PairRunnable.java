/*
 * Wraps one deferred call on a receiver and one argument as a Runnable: the constructor stores a
 * selector with both objects, and run() casts them to the types that selector expects before
 * forwarding the call.
 */
package app.dispatch;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;

public final class PairRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public PairRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 and 1 falls to the default. A target or argument of the wrong type
        // fails with ClassCastException only when run() executes, not at construction.
        switch (kind) {
            case 0:
                LevelPlayNativeAd.d((LevelPlayNativeAd) target, (AdInfo) argument);
                return;
            case 1:
                AppLovinFullscreenActivity.c((AppLovinFullscreenActivity) target, (Long) argument);
                return;
            default:
                ((MolocoUnityLoadCallback) target).onAdLoadSuccess((String) argument);
                return;
        }
    }
}
