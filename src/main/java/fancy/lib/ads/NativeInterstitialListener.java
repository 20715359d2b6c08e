/*
 * Implements the native interstitial callbacks with empty bodies, so a caller can supply a
 * required callback yet ignore every event.
 */
package fancy.lib.ads;

import fancy.lib.ads.ui.activity.NativeInterstitialActivity;

/**
 * All three methods return immediately, so shown, unavailable and dismiss events go unhandled.
 */
public final class NativeInterstitialListener implements NativeInterstitialActivity.NativeInterstitialCallback {
    @Override // fancy.lib.ads.ui.activity.NativeInterstitialActivity.NativeInterstitialCallback
    public final void onAdShown() {
    }

    @Override // fancy.lib.ads.ui.activity.NativeInterstitialActivity.NativeInterstitialCallback
    public final void onAdUnavailable() {
    }

    @Override // fancy.lib.ads.ui.activity.NativeInterstitialActivity.NativeInterstitialCallback
    public final void onDismiss() {
    }
}
