package io.bidmachine;

import ads3.AdRetryHelper;
import app.ads2.AdmobRewardedAdProvider;

/**
 * The app's merged lambda (not SDK code): retries the AdMob rewarded load.
 */
public final class j0_2 implements AdRetryHelper.RetryCallback {
    public final AdmobRewardedAdProvider provider;

    public j0_2(AdmobRewardedAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onRetry() {
        // Passes false, the same flag that the rewarded retry in f0_2 passes to its owner.
        this.provider.doLoadAd(false);
    }
}
