package retry;

import ads3.AdRetryHelper;
import app.ads2.RewardedInterstitialLoadCallback;

/**
 * The app's merged lambda (not SDK code): retries the AdMob rewarded interstitial load.
 */
public final class LoadRetryCallback implements AdRetryHelper.RetryCallback {
    public final RewardedInterstitialLoadCallback callback;

    public LoadRetryCallback(RewardedInterstitialLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Each retry starts a new load through the provider held by the load callback.
     */
    @Override
    public final void onRetry() {
        this.callback.provider.doLoadAd();
    }
}
