package io.bidmachine.ads.networks.mraid;

import ads3.AdRetryHelper;
import ads.mediation.RewardedInterstitialLoadCallback;

/**
 * The app's merged lambda (not SDK code): retries the MAX rewarded interstitial load.
 */
public final class d_2 implements AdRetryHelper.RetryCallback {
    public final RewardedInterstitialLoadCallback callback;
    public final int kind;

    public d_2(RewardedInterstitialLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onRetry() {
        // Retries through the owner that holds this callback, not through the callback itself.
        this.callback.owner.doLoadAd();
    }
}
