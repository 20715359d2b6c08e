/*
 * Keeps at most one loaded MAX native ad together with its loader and hands them to presenters.
 * doLoadAd uses the same guard chain and 60 s in-flight window as the interstitial provider, then
 * creates a new loader whose NativeAdLoadListener fills in the ad and the timestamps.
 * attachPresenter either gives a cached ad to the presenter at once and starts the next load, or
 * pushes the presenter onto the shared stack to receive the next loaded ad. On binding, the ad and
 * loader pass to the presenter and both fields are cleared.
 */
package ads.mediation;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.firebase.perf.metrics.Trace;

import ads3.ActivityHolder;
import ads3.AdPresenterStack;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import app.core2.Logger;
import perf.PerformanceMonitor;

public final class NativeAdProvider implements AdMediationManager.AppOpenLoader {

    public static final Logger logger = new Logger("MaxNativeAdProvider");

    public final AdMediationManager adManager;
    public final AdRetryHelper retryPolicy;

    /**
     * Set in doLoadAd and handed to a presenter together with the ad, after which it is cleared.
     */
    public MaxNativeAdLoader adLoader;
    /**
     * Written only by the load listener; cleared when handed over or when a load fails.
     */
    public MaxAd ad;

    public Trace loadTrace;
    /** 开始加载的时间，未在加载时为 0 */
    public long loadStartTime;
    /** 缓存加载成功的时间戳 */
    public long loadedTime;

    public NativeAdProvider() {
        this.adManager = AdMediationManager.getInstance();
        this.retryPolicy = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Only a stored ad within the age window is required here; the loader and any MAX
        // readiness flag are not checked.
        return ad != null && AdsUtils.isWithinFourHours(loadedTime);
    }

    @Override
    public void pause() {
        logger.info("==> pauseLoadAd");
        retryPolicy.resetRetries();
    }

    @Override
    public void attachPresenter(AdMediationManager.NativeAdPresenter presenter) {
        // Both ad and loader are needed because the presenter renders through the loader;
        // presenters of other classes are neither bound nor queued.
        if (ad != null && adLoader != null && presenter instanceof MaxNativeAdPresenter) {
            final MaxNativeAdPresenter adPresenter = (MaxNativeAdPresenter) presenter;
            adPresenter.bindAd(ad, adLoader, null);

            ad = null;
            adLoader = null;
            // The next load starts right away so an ad can be cached for the next presenter.
            doLoadAd();
        } else if (presenter instanceof MaxNativeAdPresenter) {
            // No ad yet: the presenter waits on the stack for the next load.
            AdPresenterStack.getInstance().presenters.push(presenter);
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
            // Example: a load that started 30 000 ms ago still counts as loading, so the call only
            // logs.
            loadAd();
        } else {
            logger.info("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), retryPolicy.retryCount, logger);
        AdsConfig config = adManager.adsConfig;
        if (config == null) {
            return;
        }

        String unitId = config.nativeAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            logger.info("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            logger.info("Skip loading, already loaded");
            return;
        }

        // A load younger than 60 000 ms is treated as still running.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60 * 1000) {
            logger.info("Skip loading, already loading");
            return;
        }

        boolean enableBackgroundLoading = config.backgroundLoading;
        if (!enableBackgroundLoading && !AdsAppStateController.isAppInForeground()) {
            logger.info("Skip loading, not foreground");
            return;
        }

        if (!adManager.platform.isAdsEnabled()) {
            logger.info("Skip loading, should not load");
            return;
        }

        Activity heldActivity = ActivityHolder.getInstance().activity;
        if (heldActivity == null) {
            logger.info("HeldActivity is empty, do not load");
            return;
        }

        // The start is stamped before the load is requested, so repeat calls during the load hit
        // the guard above.
        loadStartTime = SystemClock.elapsedRealtime();
        adLoader = new MaxNativeAdLoader(unitId, heldActivity);
        // Each new loader gets its own listener bound to this provider, which writes back the ad
        // and the timestamps.
        adLoader.setNativeAdListener(new NativeAdLoadListener(this));

        adLoader.loadAd();

        PerformanceMonitor.getInstance();
        loadTrace = Trace.create("MaxNativeAdLoad");
        loadTrace.start();
    }

    @Override
    public void loadAd() {
        // The retry count is reset for an explicit load; retries and post-show reloads call
        // doLoadAd directly.
        retryPolicy.resetRetries();
        doLoadAd();
    }
}
