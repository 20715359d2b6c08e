/*
 * Handles the display side of one rewarded ad show. Displayed, clicked and closed events go to
 * every registered AdEventListener, tagged with the impression id. When the ad is hidden after a
 * reward, the reward time is saved to SharedPreferences. The provider's ad is then cleared and a
 * new load is requested. onUserRewarded sets the shared flag and onAdHidden reads it, so the time
 * is saved only if the reward came before the hide.
 */
package ads.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import adtype.AdType;
import app.core2.Logger;
import app.progress.ProgressListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardedAdListener extends NativeAdProvider2.RewardedLoadAdapter {
    public final NativeAdProvider2 provider;
    public final ProgressListener callback;
    public final String impressionId;
    /**
     * Created fresh in showAd for each display, so a reward from one show does not carry over to
     * the next.
     */
    public final AtomicBoolean rewarded;

    public RewardedAdListener(NativeAdProvider2 provider, ProgressListener callback,
                              String impressionId, AtomicBoolean rewarded) {
        this.provider = provider;
        this.callback = callback;
        this.impressionId = impressionId;
        this.rewarded = rewarded;
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        NativeAdProvider2.log.info("==> onAdDisplayed, scene: R_VideoCompress");
        for (AdEventListener listener : AdEventListenerRegistry.instance.listeners) {
            listener.onAdShowed(AdType.Rewarded, "R_VideoCompress", this.impressionId);
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        Logger logger = NativeAdProvider2.log;
        logger.info("==> onAdHidden, scene: R_VideoCompress");
        // Only shows that granted the reward save a timestamp.
        if (this.rewarded.get()) {
            // Remember when the reward for multi-select was granted
            Context context = this.callback.getContext();
            long currentTimeMillis = System.currentTimeMillis();
            // Mode 0 is Context.MODE_PRIVATE; the time is in wall-clock milliseconds, not
            // elapsedRealtime.
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", 0);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("last_reward_multi_select_time", currentTimeMillis);
                // apply writes to disk in the background, so the value is in memory at once.
                editor.apply();
            }
            for (AdEventListener listener : AdEventListenerRegistry.instance.listeners) {
                listener.getClass();
            }
        }
        this.rewarded.get();
        // Clearing the ad first makes isReady false, so the non-forced reload is not skipped as
        // already loaded; the 60 s guard can still skip it.
        this.provider.rewardedAd = null;
        this.provider.doLoadAd(false);
        // Listeners learn of the close only after the reload has been requested.
        for (AdEventListener listener2 : AdEventListenerRegistry.instance.listeners) {
            listener2.onAdClosed(AdType.Rewarded, "R_VideoCompress", this.impressionId);
        }
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        NativeAdProvider2.log.info("==> onUserRewarded, scene: R_VideoCompress");
        this.rewarded.set(true);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Logger logger = NativeAdProvider2.log;
        logger.info("==> onAdDisplayFailed, scene: R_VideoCompress, errorCode: " + error.getCode() + ", msg: " + error.getMessage());
        // A failed display also drops the ad and forces a reload, which bypasses the readiness
        // check but not the 60 s window.
        this.provider.rewardedAd = null;
        this.provider.doLoadAd(true);
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        NativeAdProvider2.log.info("==> onAdClicked, scene: R_VideoCompress");
        for (AdEventListener listener : AdEventListenerRegistry.instance.listeners) {
            listener.onAdClicked(AdType.Rewarded, "R_VideoCompress", this.impressionId);
        }
    }
}
