/*
 * Keeps one MAX rewarded ad for the "R_VideoCompress" scene, loading it and showing it on request.
 * doLoadAd passes a chain of gates before it records a start time, attaches a load listener and
 * starts a Firebase trace. That start time blocks further loads for 60 seconds. isReady needs a
 * loaded ad whose lastAdTimeMillis passes AdsUtils.isWithinFourHours. showAd swaps in a fresh
 * RewardedAdListener per display. That listener drops the ad and calls back into doLoadAd when the
 * ad closes or fails to display.
 */
package ads.mediation;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.impl.mediation.ads.h_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.perf.metrics.Trace;

import ads3.ActivityHolder;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import adtype.AdType;
import app.core2.Logger;
import app.progress.ProgressListener;
import perf.PerformanceMonitor;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeAdProvider2 implements AdMediationManager.NativeLoader {
    public static final Logger log = new Logger("MaxRewardedAdProvider");
    public MaxRewardedAd rewardedAd;
    /**
     * Starts at 0; isReady passes it to AdsUtils.isWithinFourHours, so a ready ad can still count
     * as not ready.
     */
    public long lastAdTimeMillis = 0;
    /**
     * Value of elapsedRealtime when the last load began, 0 if none. A load started at 100000
     * blocks reloads until 160000: at 130000 the gap is 30000, under 60000, so doLoadAd skips and
     * resume does not load.
     */
    public long loadStartTime = 0;
    public final AdMediationManager adManager = AdMediationManager.getInstance();
    /**
     * Reset by pause and loadAd; doLoadAd only logs its count.
     */
    public final AdRetryHelper retryCounter = new AdRetryHelper();
    public Trace loadTrace;

    @Override // ads3.AdMediationManager.NativeLoader
    public final boolean isReady() {
        MaxRewardedAd maxRewardedAd = this.rewardedAd;
        // All three must hold; a null ad counts as not ready.
        return (maxRewardedAd == null || !maxRewardedAd.isReady() || !AdsUtils.isWithinFourHours(this.lastAdTimeMillis)) ? false : true;
    }

    @Override // ads3.AdMediationManager.NativeLoader
    public final void pause() {
        log.info("==> pauseLoadAd");
        // Only clears the retry count; an ad already loading keeps loading.
        this.retryCounter.resetRetries();
    }

    @Override // ads3.AdMediationManager.NativeLoader
    public final void showAd(Activity activity, ProgressListener callback) {
        // The platform can veto a show before readiness is checked.
        if (!this.adManager.platform.canShowAd(AdType.Rewarded, "R_VideoCompress")) {
            log.info("Skip showAd, should not show");
            return;
        }
        if (!isReady()) {
            log.error("Rewarded Ad is not ready, fail to to show", null);
            return;
        }
        // Shared with the listener, which sets it in onUserRewarded and reads it when the ad is
        // hidden.
        AtomicBoolean rewarded = new AtomicBoolean(false);
        // A new id per display, so show events and revenue events for this display carry the same
        // id.
        String impressionId = UUID.randomUUID().toString();
        // Replaces the load listener set in doLoadAd, so callbacks from here on go to the per-show
        // listener.
        this.rewardedAd.setListener(new RewardedAdListener(this, callback, impressionId, rewarded));
        this.rewardedAd.setLocalExtraParameter("scene", "R_VideoCompress");
        this.rewardedAd.setLocalExtraParameter("impression_id", impressionId);
        this.rewardedAd.setRevenueListener(new RewardedRevenueListener(activity, impressionId));
        this.rewardedAd.showAd();
    }

    @Override // ads3.AdMediationManager.NativeLoader
    public final void resume() {
        log.info("==> resumeLoadAd");
        // A loadStartTime of 0 or less means no load was recorded, so only a not-ready ad with no
        // load in the last 60 s triggers loadAd.
        if (!isReady() && (this.loadStartTime <= 0 || SystemClock.elapsedRealtime() - this.loadStartTime >= 60000)) {
            loadAd();
        } else {
            log.info("Is ready or loading, no need to load ad");
        }
    }

    public final void doLoadAd(boolean force) {
        Logger logger = log;
        h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), this.retryCounter.retryCount, logger);
        AdMediationManager adMediationManager = this.adManager;
        AdsConfig adsConfig = adMediationManager.adsConfig;
        // With no config it returns without logging.
        if (adsConfig == null) {
            return;
        }
        if (TextUtils.isEmpty(null)) {
            logger.info("RewardedAdUnitId is empty, do not load");
            return;
        }
        // force skips only the readiness check; the 60 s in-flight window below still applies.
        if (!force && isReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }
        if (this.loadStartTime > 0 && SystemClock.elapsedRealtime() - this.loadStartTime < 60000) {
            logger.info("Skip loading, already loading");
            return;
        }
        // backgroundLoading in the config allows loading while the app is in the background.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }
        if (!adMediationManager.platform.isAdsEnabled()) {
            logger.info("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }
        // Set before the load starts so calls in the next 60 s hit the in-flight guard.
        this.loadStartTime = SystemClock.elapsedRealtime();
        MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(null, activity);
        this.rewardedAd = maxRewardedAd;
        // The listener is attached before loadAd so load callbacks are not missed.
        maxRewardedAd.setListener(new RewardedLoadListener(this));
        this.rewardedAd.loadAd();
        PerformanceMonitor.getInstance().getClass();
        Trace trace = Trace.create("MaxRewardedAdLoad");
        this.loadTrace = trace;
        trace.start();
    }

    @Override // ads3.AdMediationManager.NativeLoader
    public final void loadAd() {
        // A fresh request starts the retry count from zero before a non-forced load.
        this.retryCounter.resetRetries();
        doLoadAd(false);
    }

    /**
     * Base listener whose load callbacks are final no-ops, so subclasses ignore load results and
     * handle only display events.
     */
    public static abstract class RewardedLoadAdapter implements MaxRewardedAdListener {
        @Override
        public final void onAdLoadFailed(String adUnitId, MaxError error) {
        }

        @Override
        public final void onAdLoaded(MaxAd ad) {
        }
    }

    /**
     * Base listener whose display and reward callbacks are final no-ops, leaving only load
     * callbacks to subclasses.
     */
    public static abstract class RewardedShowAdapter implements MaxRewardedAdListener {
        @Override
        public final void onAdClicked(MaxAd ad) {
        }

        @Override
        public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public final void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public final void onAdHidden(MaxAd ad) {
        }

        @Override
        public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        }
    }
}
