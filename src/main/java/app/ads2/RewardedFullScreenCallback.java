/*
 * Handles the full-screen events of one rewarded-ad showing. Click, show and close are sent to
 * every registered AdEventListener with the Rewarded type, the "R_VideoCompress" scene and this
 * showing's request id. On dismissal, if the shared flag says a reward was earned, the reward time
 * is saved to SharedPreferences. Both dismissal and show failure clear the provider's rewardedAd
 * and call doLoadAd, so the next ad is requested after each attempt.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;

import adtype.AdType;
import app.progress.ProgressListener;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    /**
     * Set by the reward handler that showAd passes to RewardedAd.show; read here only on
     * dismissal.
     */
    public final AtomicBoolean rewardEarned;
    /**
     * Supplies the Context used to open the preferences.
     */
    public final ProgressListener rewardCallback;
    public final String requestId;
    public final RewardedAd rewardedAd;
    public final AdmobRewardedAdProvider provider;

    public RewardedFullScreenCallback(AdmobRewardedAdProvider provider, AtomicBoolean rewardEarned, ProgressListener rewardCallback, String requestId, RewardedAd rewardedAd) {
        this.provider = provider;
        this.rewardEarned = rewardEarned;
        this.rewardCallback = rewardCallback;
        this.requestId = requestId;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onAdClicked() {
        AdmobRewardedAdProvider.LOG.debug("==> onAdClicked");
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onAdClicked(AdType.Rewarded, "R_VideoCompress", requestId);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdmobRewardedAdProvider.LOG.debug("==> onAdDismissedFullScreenContent");
        if (rewardEarned.get()) {
            Context context = rewardCallback.getContext();
            // Wall-clock milliseconds, not elapsedRealtime, because the stored value has to stay
            // meaningful across reboots.
            long now = System.currentTimeMillis();
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
            // The edit is skipped when getSharedPreferences gives null, so the listener loop below
            // still runs.
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putLong("last_reward_multi_select_time", now);
                editor.apply();
            }
            // listeners are only null-checked on this event
            ArrayList<AdEventListener> rewardListeners = AdEventListenerRegistry.instance.listeners;
            for (int i = 0, size = rewardListeners.size(); i < size; i++) {
                rewardListeners.get(i).getClass();
            }
        }
        boolean earnedReward = rewardEarned.get();
        // The ad must be cleared first, or doLoadAd(false) would see isReady true and skip
        // reloading.
        provider.rewardedAd = null;
        provider.doLoadAd(false);
        // Close events go out after the reload has started, whether or not a reward was earned.
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onAdClosed(AdType.Rewarded, "R_VideoCompress", requestId);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdmobRewardedAdProvider.LOG.debug("==> onAdFailedToShowFullScreenContent");
        provider.rewardedAd = null;
        // true skips the already-loaded check; no close event is sent to listeners on this path.
        provider.doLoadAd(true);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The source name comes from the ad instance bound at construction, not from the
        // provider's field, which may have changed.
        AdLogUtils.logValue("==> onAdShowedFullScreenContent, ad source name: ", AdmobUtils.getSourceName(rewardedAd.getResponseInfo()), AdmobRewardedAdProvider.LOG);
        ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            listeners.get(i).onAdShowed(AdType.Rewarded, "R_VideoCompress", requestId);
        }
    }
}
