package io.bidmachine;

import ads3.AdRetryHelper;
import ads.mediation.RewardedLoadListener;

/**
 * The app's merged lambda (not SDK code): retries the MAX rewarded load.
 */
public final class f0_2 implements AdRetryHelper.RetryCallback {
    public final RewardedLoadListener listener;
    public final int kind;

    public f0_2(RewardedLoadListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onRetry() {
        this.listener.owner.doLoadAd(false);
    }
}
