package callbacks;

import ads3.AdRetryHelper;
import app.ads2.InterstitialLoadCallback;

/**
 * The app's merged lambda (not SDK code): retries the AdMob interstitial load.
 */
public final class InterstitialRetryCallback implements AdRetryHelper.RetryCallback {
    public final InterstitialLoadCallback callback;

    public InterstitialRetryCallback(InterstitialLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * This loads again through the callback's provider and keeps no retry count or delay of its
     * own.
     */
    @Override
    public final void onRetry() {
        this.callback.provider.doLoadAd();
    }
}
