/*
 * Adapts one target either as a retry callback that asks the interstitial listener's provider to
 * load again, or as a lazy value made by LazyValues.createAlternate.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

import ads.mediation.InterstitialLoadListener;

import ads3.AdRetryHelper;

public final class LazyHolderAction implements LazyValue, AdRetryHelper.RetryCallback {
    public final Object target;

    public LazyHolderAction(final Object target) {
        this.target = target;
    }

    @Override
    public void onRetry() {
        ((InterstitialLoadListener) this.target).provider.doLoadAd();
    }

    @Override
    public Object get() {
        return LazyValues.createAlternate((LazyHolder) this.target);
    }
}
