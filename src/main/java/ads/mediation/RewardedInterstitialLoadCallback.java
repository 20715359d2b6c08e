/*
 * Receives the result of a Google Mobile Ads rewarded interstitial load and writes it into the
 * owning provider. On success it stores the ad, resets retries, records the load time and clears
 * the loading marker. On failure it clears the ad and the marker, then hands a retry to the
 * provider's retry helper.
 */
package ads.mediation;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import app.core2.Logger;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedInterstitialProvider owner;

    public RewardedInterstitialLoadCallback(RewardedInterstitialProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd rewardedAd) {
        RewardedInterstitialProvider.LOGGER.info("==> onAdLoaded");
        this.owner.ad = rewardedAd;
        this.owner.retryHelper.resetRetries();
        // Both times use elapsedRealtime; a loadingStartedAt of 0 marks no load in progress.
        this.owner.loadedAt = SystemClock.elapsedRealtime();
        this.owner.loadingStartedAt = 0L;
        for (AdEventListener listener : AdEventListenerRegistry.instance.listeners) {
            listener.getClass();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Logger logger = RewardedInterstitialProvider.LOGGER;
        logger.error("==> onAdFailedToLoad, errorCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
        // The provider is left with no ad and no load in progress before the retry is scheduled.
        this.owner.ad = null;
        this.owner.loadingStartedAt = 0L;
        this.owner.retryHelper.scheduleRetry(new io.bidmachine.ads.networks.mraid.d_2(this, 3));
    }
}
