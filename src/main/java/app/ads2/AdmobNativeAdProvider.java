/*
 * Keeps at most one preloaded AdMob native ad and hands it to the next AdmobNativePresenter that
 * asks for one. loadAd resets the retry count and calls doLoadAd. doLoadAd runs a chain of gates
 * (config, unit id, readiness, a one-minute in-flight window, foreground, platform switch, held
 * activity), stamps loadingStartTime and starts an AdLoader. The loader uses
 * NativeAdLoadedListener and NativeAdListener, both built with this provider, which exposes
 * nativeAd, adListener and loadedTime as public fields. attachPresenter uses up the held ad and
 * starts the next load at once; a presenter that arrives before an ad is loaded is pushed onto
 * AdPresenterStack.
 */
package app.ads2;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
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

public final class AdmobNativeAdProvider implements AdMediationManager.AppOpenLoader {

    public static final Logger LOG = new Logger("AdmobNativeAdProvider");

    public final AdMediationManager adManager;

    /**
     * Elapsed-realtime stamp of the request in flight; 0 or less means none, and a stamp 60 s old
     * or more counts as stale, so a new load may start.
     */
    public long loadingStartTime;
    /**
     * Elapsed-realtime stamp that isReady passes to AdsUtils.isWithinFourHours.
     */
    public long loadedTime;
    public NativeAd nativeAd;
    /**
     * Listener that pairs with nativeAd; it is handed to the presenter together with the ad and
     * cleared at the same time.
     */
    public NativeAdListener adListener;
    public Trace loadTrace;

    public final AdRetryHelper retryState;

    /**
     * AdListener that also carries a scene and a session id; both stay null until a caller sets
     * them.
     */
    public static class AdListenerInfo extends AdListener {
        public String scene = null;
        public String sessionId = null;
    }

    public AdmobNativeAdProvider() {
        this.adManager = AdMediationManager.getInstance();
        this.retryState = new AdRetryHelper();
    }

    @Override
    public boolean isReady() {
        // Ready needs both a held ad and an age that isWithinFourHours accepts; elapsedRealtime
        // does not move when the wall clock is changed.
        return nativeAd != null && AdsUtils.isWithinFourHours(loadedTime);
    }

    @Override
    public void pause() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry counter is reset; a request in flight and a held ad are left as they are.
        retryState.resetRetries();
    }

    @Override
    public void attachPresenter(AdMediationManager.NativeAdPresenter presenter) {
        // Presenters that are not an AdmobNativePresenter get nothing and the held ad stays for a
        // later call.
        if (nativeAd != null && presenter instanceof AdmobNativePresenter) {
            final AdmobNativePresenter cb = (AdmobNativePresenter) presenter;
            cb.bindAd(nativeAd, null, adListener);
            // Both fields must be null before doLoadAd, or isReady would still be true and
            // doLoadAd would return with "already loaded" instead of fetching the next ad.
            nativeAd = null;
            adListener = null;
            doLoadAd();
        } else if (presenter instanceof AdmobNativePresenter) {
            // No ad yet: the presenter waits on the stack for the next load.
            AdPresenterStack.getInstance().presenters.push(presenter);
        }
    }

    @Override
    public void resume() {
        LOG.debug("==> resumeLoadAd");
        // 避免重复加载
        AdmobNativeAdProvider p = this;
        // Example: load started at 10 000 ms; at 40 000 ms the gap is 30 000 < 60 000, so no load;
        // at 75 000 ms the gap is 65 000, so loadAd runs again.
        if (!p.isReady() && (p.loadingStartTime <= 0 || SystemClock.elapsedRealtime() - p.loadingStartTime >= 1000*60)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    public void doLoadAd() {
        AdmobNativeAdProvider provider = this;
        com.applovin.impl.mediation.ads.h_2.c(new StringBuilder("==> doLoadAd, retriedTimes: "), provider.retryState.retryCount, LOG);
        AdsConfig adsConfig = provider.adManager.adsConfig;
        AdmobNativeAdProvider p = this;
        if (adsConfig == null) {
            return;
        }
        String adUnitId = adsConfig.nativeAdUnitId;

        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("NativeAdUnitId is empty, do not load");
            return;
        }
        if (p.isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // Same one-minute window as resume, so a request that never reports back stops blocking
        // after 60 s.
        if (p.loadingStartTime > 0 && SystemClock.elapsedRealtime() - p.loadingStartTime < 1000*60) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // With backgroundLoading set in the config, loads may also start while the app is in the
        // background.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!provider.adManager.platform.isAdsEnabled()) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        // The held activity is the context for AdLoader.Builder; with none held, nothing loads.
        Activity carrier = ActivityHolder.getInstance().activity;
        if (carrier == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        // Stamped before the request goes out, so a second call that comes during the load hits
        // the in-flight check above.
        p.loadingStartTime = SystemClock.elapsedRealtime();

        NativeAdListener listener = new NativeAdListener(p);
        AdLoader adLoader = new AdLoader.Builder(carrier, adUnitId)
                .forNativeAd(new NativeAdLoadedListener(p, listener))
                .withAdListener(listener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(requestBuilder);
        adLoader.loadAd(requestBuilder.build());

        PerformanceMonitor.getInstance().getClass();
        // The trace starts after loadAd has been called and is stored in loadTrace, where the
        // listeners that hold this provider can reach it.
        Trace trace = (p.loadTrace = (Trace.create("AdmobNativeAdLoad")));
        trace.start();
    }

    @Override
    public void loadAd() {
        retryState.resetRetries();
        doLoadAd();
    }
}
