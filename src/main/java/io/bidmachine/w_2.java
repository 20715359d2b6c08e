package io.bidmachine;

import ads3.AdRetryHelper;
import app.ads2.AdmobAppOpenAdProvider;

/**
 * The app's merged lambda (not SDK code): retries the AdMob app-open load.
 */
public final class w_2 implements AdRetryHelper.RetryCallback {
    public final AdmobAppOpenAdProvider provider;

    public w_2(AdmobAppOpenAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onRetry() {
        this.provider.loadAppOpenAd();
    }
}
