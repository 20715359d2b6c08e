/*
 * Preloads one AdMob rewarded interstitial ad for the mediation manager; this class has no show
 * path. loadAd resets the retry count and calls doLoadAd, which runs the gate chain (config, unit
 * id, readiness, one-minute in-flight window, foreground, platform switch, held activity). It then
 * calls RewardedInterstitialAd.load with a RewardedInterstitialLoadCallback built on this
 * provider. That callback writes rewardedInterstitialAd, loadedTime, loadingStartTime and the
 * retry state back into the public fields here, which isReady and resume read.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import fancy.battery.MainApplication;

import app.core2.Logger;

import ads3.ActivityHolder;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;

public final class AdmobRewardedInterstitialAdProvider implements AdMediationManager.RewardedLoader {

    public static final Logger LOG = new Logger("AdmobRewardedInterstitialAdProvider");

    public final Context appContext;
    public final AdMediationManager adManager;

    public RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Elapsed-realtime start of the request in flight; 0 or less means none.
     */
    public long loadingStartTime;
    public long loadedTime;

    /**
     * Retry counter; loadAd and pause reset it, and the load callback uses it to schedule retries
     * after failures.
     */
    public final AdRetryHelper retryState;

    public AdmobRewardedInterstitialAdProvider(MainApplication mainApplication) {
        this.appContext = mainApplication.getApplicationContext();
        this.adManager = AdMediationManager.getInstance();
        this.retryState = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Ready needs a held ad whose loadedTime isWithinFourHours still accepts.
        return rewardedInterstitialAd != null && AdsUtils.isWithinFourHours(loadedTime);
    }

    @Override
    public void pause() {
        LOG.debug("==> pauseLoadAd");
        retryState.resetRetries();
    }

    @Override
    public void resume() {
        LOG.debug("==> resumeLoadAd");
        // 避免重复加载
        AdmobRewardedInterstitialAdProvider p = this;
        // Example: before the first load loadingStartTime is 0, isReady is false, and loadAd runs;
        // once an ad is ready, nothing is loaded until it ages out.
        if (!p.isReady() && (p.loadingStartTime <= 0 || SystemClock.elapsedRealtime() - p.loadingStartTime >= 1000*60)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        AdmobRewardedInterstitialAdProvider provider = this;
        com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), provider.retryState.retryCount, LOG);
        AdsConfig adsConfig = provider.adManager.adsConfig;
        AdmobRewardedInterstitialAdProvider p = this;
        if (adsConfig == null) {
            return;
        }
        final String adUnitId = null;

        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        if (p.isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // A request older than 60 s no longer blocks, so a lost callback cannot stop loading for
        // good.
        if (p.loadingStartTime > 0 && SystemClock.elapsedRealtime() - p.loadingStartTime < 1000*60) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // backgroundLoading in the config lets a load start when the app is not in the foreground.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!provider.adManager.platform.isAdsEnabled()) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        ActivityHolder holder = ActivityHolder.getInstance();
        Activity carrier = holder.activity;
        if (carrier == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // The stamp marks the load as in flight; the callback sets it back to 0 on both success
        // and failure.
        p.loadingStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(requestBuilder);
        RewardedInterstitialAd.load(carrier, adUnitId, requestBuilder.build(), new RewardedInterstitialLoadCallback(p));
    }

    @Override
    public void loadAd() {
        // Starts a fresh retry sequence before the gated load.
        retryState.resetRetries();
        doLoadAd();
    }
}
