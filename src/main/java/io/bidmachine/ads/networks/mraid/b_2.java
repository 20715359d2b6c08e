package io.bidmachine.ads.networks.mraid;

import ads3.AdRetryHelper;
import ads.mediation.NativeAdLoadListener;

/**
 * The app's merged lambda (not SDK code): retries the MAX native load.
 */
public final class b_2 implements AdRetryHelper.RetryCallback {
    public final NativeAdLoadListener listener;

    public b_2(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRetry() {
        // Retries through the owner that holds this listener, not through the listener itself.
        this.listener.owner.doLoadAd();
    }
}
