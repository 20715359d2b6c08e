/*
 * Finishes a rewarded-interstitial load by writing the result into the provider's public fields.
 * On failure it clears the ad, zeroes loadingStartTime so the one-minute in-flight check won't
 * block, and schedules a retry through retryState. On success it stores the ad, resets retries,
 * stamps loadedTime and clears loadingStartTime.
 */
package app.ads2;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;

import retry.LoadRetryCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdmobRewardedInterstitialAdProvider provider;

    public RewardedInterstitialLoadCallback(AdmobRewardedInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdmobRewardedInterstitialAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        AdmobRewardedInterstitialAdProvider provider = this.provider;
        provider.rewardedInterstitialAd = null;
        provider.loadingStartTime = 0;
        // The retry is handed a LoadRetryCallback built from this callback.
        provider.retryState.scheduleRetry(new LoadRetryCallback(this));
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        AdLogUtils.logValue("==> onAdLoaded, adSourceName: ", AdmobUtils.getSourceName(ad.getResponseInfo()), AdmobRewardedInterstitialAdProvider.LOG);
        AdmobRewardedInterstitialAdProvider p = provider;
        p.rewardedInterstitialAd = ad;
        p.retryState.resetRetries();
        // Same elapsedRealtime clock that isReady checks against the four-hour limit.
        p.loadedTime = SystemClock.elapsedRealtime();
        // Zeroing the stamp marks no load in flight; isReady still stops reloads until the ad ages
        // out.
        p.loadingStartTime = 0;
        // listeners are only null-checked on this event
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).getClass();
        }
    }
}
