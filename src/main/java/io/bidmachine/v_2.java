package io.bidmachine;

import ads3.AdRetryHelper;
import ads.mediation.InterstitialLoadListener;

/**
 * The app's merged lambda (not SDK code): retries the MAX interstitial load.
 */
public final class v_2 implements AdRetryHelper.RetryCallback {
    public final InterstitialLoadListener listener;

    public v_2(InterstitialLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRetry() {
        // The listener is kept rather than its provider, so each retry reads whatever provider the
        // listener holds at that moment.
        this.listener.provider.doLoadAd();
    }
}
