/*
 * Keeps at most one MAX interstitial cached, loads it in the background and shows it for a scene.
 * doLoadAd runs a chain of guards before it creates a new ad and starts a performance trace:
 * config, unit id, already ready, a load under 60 s in flight, foreground unless background
 * loading is on, ads enabled, and a held activity. InterstitialLoadListener then records the
 * outcome in loadStartTime, loadedTime and the retry helper. showAd attaches a per-impression
 * listener that reports display, click and close to every registered AdEventListener. On close or
 * display failure it drops the ad and starts the next load.
 */
package ads.mediation;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.metrics.Trace;

import ads3.ActivityHolder;
import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import adtype.AdType;
import app.core2.Logger;
import perf.PerformanceMonitor;
import revenue.InterstitialRevenueListener;

import java.util.ArrayList;
import java.util.UUID;

public final class InterstitialAdProvider implements AdMediationManager.BannerLoader {

    public static final Logger logger = new Logger("MaxInterstitialAdProvider");

    public final AdMediationManager adManager;

    /**
     * Null until the first load and after each close or display failure; every new load replaces
     * it.
     */
    public MaxInterstitialAd ad;

    public final AdRetryHelper retryPolicy;
    /**
     * Created and started in doLoadAd just after the load is requested; the load listener stops it
     * on success.
     */
    public Trace loadTrace;
    /** 开始加载的时间，未在加载时为 0 */
    public long loadStartTime;
    /** 缓存加载成功的时间戳 */
    public long loadedTime;

    public InterstitialAdProvider() {
        this.adManager = AdMediationManager.getInstance();
        this.retryPolicy = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Ready means a non-null ad that MAX also reports ready, with loadedTime passing the
        // isWithinFourHours age check; loadedTime is an elapsedRealtime stamp.
        return ad != null && ad.isReady() && AdsUtils.isWithinFourHours(loadedTime);
    }

    @Override
    public void pause() {
        logger.info("==> pauseLoadAd");
        // Only the retry helper is reset; loadStartTime and any cached ad are left as they are.
        retryPolicy.resetRetries();
    }

    @Override
    public void showAd(final Activity activity, final String scene, final AdMediationManager.InterstitialCallback callback) {
        // Every rejection path calls onAdFailed, so a caller waiting on the callback always gets
        // an answer.
        if (!adManager.platform.canShowAd(AdType.Interstitial, scene)) {
            logger.info("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (!isReady()) {
            logger.warn("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (ad != null) {
            // One impression id per show call, shared by the listener events, the local extras and
            // the revenue listener so they can be matched later.
            final String impressionId = UUID.randomUUID().toString();
            // This listener replaces the load listener; its load callbacks are the empty ones
            // inherited from MaxAdDisplayAdapter.
            ad.setListener(new MaxAdDisplayAdapter() {

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    logger.info("==> onAdDisplayed");
                    if (callback != null) {
                        callback.onAdShowed();
                    }
                    ArrayList listeners = AdEventListenerRegistry.instance.listeners;
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        ((AdEventListener) listeners.get(i)).onAdShowed(AdType.Interstitial, scene, impressionId);
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    logger.info("==> onAdHidden");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    // Clearing the field before doLoadAd makes isReady false, so the new load is
                    // not skipped as already loaded.
                    InterstitialAdProvider.this.ad = null;
                    doLoadAd();
                    ArrayList listeners = AdEventListenerRegistry.instance.listeners;
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        ((AdEventListener) listeners.get(i)).onAdClosed(AdType.Interstitial, scene, impressionId);
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logger.info("==> onAdClicked");
                    ArrayList listeners = AdEventListenerRegistry.instance.listeners;
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        ((AdEventListener) listeners.get(i)).onAdClicked(AdType.Interstitial, scene, impressionId);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    logger.warn("==> onAdDisplayFailed, errorCode: " + error.getCode(), null);
                    if (callback != null) {
                        AdRevenueReporter.reportFailure(ad.getNetworkName());
                        callback.onAdFailed();
                    }

                    // As on close, the failed ad is dropped and a fresh one is requested.
                    InterstitialAdProvider.this.ad = null;
                    doLoadAd();
                }
            });

            // The local extras carry the scene and impression id along with this ad's events.
            ad.setLocalExtraParameter("scene", scene);
            ad.setLocalExtraParameter("impression_id", impressionId);
            ad.setRevenueListener(new InterstitialRevenueListener(activity, scene, impressionId));

            ad.showAd();
        } else {
            logger.warn("mInterstitialAd is null, should not be here", null);
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    @Override
    public void resume() {
        logger.info("==> resumeLoadAd");

        if (isReady()) {
            logger.info("Is ready or loading, no need to load ad");
            return;
        }

        // 未在加载，或加载已超过 60s，则重新加载
        if (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60 * 1000) {
            // Example: a load started at 10 000 ms and now it is 75 000 ms, so 65 000 >= 60 000
            // and the stalled load is restarted; at 50 000 ms it is left running.
            loadAd();
        } else {
            logger.info("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        // Logs the message prefix together with the current retry count.
        com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), retryPolicy.retryCount, logger);
        AdsConfig config = adManager.adsConfig;
        if (config == null) {
            return;
        }

        String interstitialAdUnitId = config.interstitialAdUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            logger.info("InterstitialAdUnitId is empty, do not load");
            return;
        }

        logger.info("UnitId: " + interstitialAdUnitId);

        if (isReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }

        // This is the same 60 000 ms window that resume uses: a younger load counts as still in
        // flight and the call returns without logging.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60 * 1000) {
            return;
        }

        boolean enableBackgroundLoading = config.backgroundLoading;
        // With background loading off, loads happen only while the app is in the foreground.
        if (!enableBackgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }

        if (!AdMediationManager.getInstance().platform.isAdsEnabled()) {
            logger.info("Skip loading, should not load");
            return;
        }

        // The MAX interstitial is created with the held activity, so no load starts until some
        // activity is held.
        Activity heldActivity = ActivityHolder.getInstance().activity;
        if (heldActivity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // The start is stamped before the load is requested, so a second call during the load hits
        // the 60 s guard.
        loadStartTime = SystemClock.elapsedRealtime();
        ad = new MaxInterstitialAd(interstitialAdUnitId, heldActivity);
        ad.setListener(new InterstitialLoadListener(this));

        ad.loadAd();

        PerformanceMonitor.getInstance();
        loadTrace = Trace.create("MaxInterstitialAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        // The retries are reset first, so an explicit load counts its retries from zero, while the
        // provider's own callbacks call doLoadAd directly.
        retryPolicy.resetRetries();
        doLoadAd();
    }

    /**
     * Supplies empty load callbacks so a show-time listener only needs to override the display
     * events.
     */
    public abstract static class MaxAdDisplayAdapter implements MaxAdListener {

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
        }
    }

    /**
     * The counterpart to the class above: empty display callbacks, so a load-time listener only
     * overrides the load events.
     */
    public abstract static class MaxAdLoadAdapter implements MaxAdListener {
        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }
}
