/*
 * Loads Google rewarded interstitial ads and tracks freshness with two elapsed-realtime stamps.
 * isReady requires a held ad whose loadedAt passes AdsUtils.isWithinFourHours, and a load counts
 * as in flight for 60 seconds after loadingStartedAt. resume and doLoadAd both use that 60-second
 * window to avoid overlapping loads. loadAd resets the retry counter before calling doLoadAd, and
 * the request result is handed to RewardedInterstitialLoadCallback.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import ads3.ActivityHolder;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsActivityCache;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import app.core2.Logger;

public final class RewardedInterstitialProvider implements AdMediationManager.RewardedLoader {
    public final Context context;
    public final AdRetryHelper retryHelper;
    public final AdMediationManager manager;
    public RewardedInterstitialAd ad;
    public long loadingStartedAt;  // when start to load Ad
    public long loadedAt; // when AD is loaded
    public static final Logger LOGGER = new Logger("MaxRewardedInterstitialAdProvider");

    public RewardedInterstitialProvider(Context context) {
        this.context = context.getApplicationContext();
        this.manager = AdMediationManager.getInstance();
        this.retryHelper = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // A held ad that fails the freshness check is not ready, so resume and doLoadAd treat it
        // as needing a reload.
        return ad != null && AdsUtils.isWithinFourHours(loadedAt);
    }

    @Override
    public void pause() {
        LOGGER.debug("==> pauseLoadAd");
        // Only the retry counter is reset; a held ad and loadingStartedAt stay as they are.
        retryHelper.reset();
    }

    @Override
    public void resume() {
        LOGGER.debug("==> resumeLoadAd");
        // Example: loadingStartedAt is 100,000 ms and no ad is ready. A resume at 130,000 ms
        // skips, one at 160,000 ms loads, and a zero stamp always loads.
        if (!isReady()
                // load again if the previous load started over 1 min ago
                && (loadingStartedAt <= 0 || (SystemClock.elapsedRealtime() - loadingStartedAt) >= 60_000L)) {
            loadAd();
        } else {
            LOGGER.debug("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        LOGGER.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdsConfig cfg = manager.adsConfig;
        if (null != cfg) {
            // no rewarded interstitial ad unit id is configured
            if (TextUtils.isEmpty(null)) {
                LOGGER.debug("RewardedInterstitialAdUnitId is empty, do not load");
                return;
            }
            if (isReady()) {
                LOGGER.debug("Skip loading, already loaded");
                return;
            }
            if (loadingStartedAt > 0L && (SystemClock.elapsedRealtime() - loadingStartedAt) < 60_000L) {
                LOGGER.debug("Skip loading, already loading");
                return;
            }
            // Loading in the background is allowed only when the config's backgroundLoading flag
            // is set.
            if (!cfg.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
                LOGGER.debug("Skip loading, not foreground");
                return;
            }
            if (!manager.platform.isAdsEnabled()) {
                LOGGER.debug("Skip loading, should not load");
                return;
            }
            Activity activity = ActivityHolder.getInstance().activity;
            if (null == activity) {
                LOGGER.debug("HeldActivity is empty, do not load");
                return;
            }
            // Stamped before the request is sent, so calls arriving before the callback fall
            // inside the 60-second window and are skipped.
            loadingStartedAt = SystemClock.elapsedRealtime();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            ArrayList<String> contentUrls = AdsActivityCache.getInstance().getContentUrls();
            // One URL goes through setContentUrl and several through setNeighboringContentUrls; an
            // empty list adds nothing to the request.
            if (!contentUrls.isEmpty()) {
                if (contentUrls.size() == 1) {
                    requestBuilder.setContentUrl(contentUrls.get(0));
                    LOGGER.debug("Request ad and add content url: " + contentUrls.get(0));
                } else {
                    requestBuilder.setNeighboringContentUrls(contentUrls);
                    LOGGER.debug("Request ad and add content url: " + Arrays.toString(contentUrls.toArray(new String[0])));
                }
            }
            RewardedInterstitialAd.load(activity, null, requestBuilder.build(), new RewardedInterstitialLoadCallback(this));
        }
    }

    @Override
    public void loadAd() {
        // An outside request restarts the retry count at zero, whereas calling doLoadAd directly
        // keeps it.
        retryHelper.reset();
        doLoadAd();
    }
}
