/*
 * Loads, caches and shows one AdMob app-open ad at a time. loadAppOpenAd sends a request only when
 * no ad is cached, no load is in flight, the app state allows it and the platform allows ads. The
 * load callback stores the result, and the cached ad counts as ready while lastLoadTime passes
 * AdsUtils.isWithinFourHours. showAd hands the cached ad to the SDK, clears the cache once it
 * shows or fails, and reloads after a dismissal or a show failure. A failed load schedules a retry
 * through retryCounter, which loadAd and pause reset.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.metrics.Trace;

import adtype.AdType;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;

import app.core2.Logger;

import fancy.battery.MainApplication;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import perf.PerformanceMonitor;

public final class AdmobAppOpenAdProvider implements AdMediationManager.InterstitialLoader {

    public final static Logger log = new Logger("AdmobAppOpenAdProvider");
    public final Context context;
    /**
     * Counts consecutive failed loads and schedules retries; reset on a successful load, on pause
     * and on each loadAd.
     */
    public final AdRetryHelper retryCounter;
    public final AdMediationManager adManager;
    /**
     * Elapsed-realtime start of the load in flight, or 0 when none; a value under 60 seconds old
     * blocks new loads.
     */
    public long loadStartTime;
    /**
     * Elapsed-realtime of the last successful load, 0 until one succeeds; isReady measures the
     * ad's age from it.
     */
    public long lastLoadTime = 0;
    /**
     * Performance trace started after each load request and stopped when an ad loads.
     */
    public Trace loadTrace;
    /**
     * The cached ad; non-null from a successful load until it shows, fails to show or is
     * dismissed.
     */
    public AppOpenAd appOpenAd;

    public AdmobAppOpenAdProvider(MainApplication application) {
        context = application.getApplicationContext();
        adManager = AdMediationManager.getInstance();
        retryCounter = new AdRetryHelper();
    }

    @Override
    public final boolean isReady() {
        return appOpenAd != null && AdsUtils.isWithinFourHours(lastLoadTime);
    }

    @Override
    public final void showAd(Activity activity, final String scene, final AdMediationManager.AdListener2 listener) {
        log.debug("==> showAd, activity: " + activity + ", scene: " + scene);

        // The platform gate runs first, so a blocked scene fails even when an ad is ready; every
        // early exit reports onAdFailedToShow to the listener.
        if (!adManager.platform.canShowAd(AdType.AppOpen, scene)) {
            log.debug("Skip showAd, should not show");
            listener.onAdFailedToShow();
            return;
        }

        if (!isReady()) {
            log.error("AppOpen Ad is not ready, fail to show", null);
            listener.onAdFailedToShow();
            return;
        }

        // Copies the field to a local so the callbacks below keep working on this ad after the
        // field is cleared or replaced by a new load.
        final AppOpenAd appOpenAd = this.appOpenAd;
        if (appOpenAd == null) {
            log.error("mAppOpenAd is null, should not be here", null);
            listener.onAdFailedToShow();
            return;
        }

        // A fresh random placement ID for each show; the show, click and close events and the paid
        // listener all receive it, so they can be matched to one impression.
        final String placement = UUID.randomUUID().toString();
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                log.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
                // Dropping the failed ad makes isReady false, so the loadAppOpenAd call right
                // after is not skipped as already loaded.
                AdmobAppOpenAdProvider.this.appOpenAd = null;
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
                loadAppOpenAd();
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                AdmobLogger.logConcat("==> onAdShowedFullScreenContent, ad source name: ", AdmobUtils.getSourceName(appOpenAd.getResponseInfo()), log);
                // Cleared as soon as it shows, so the same ad can't be shown twice; no reload
                // happens here, only after dismissal.
                AdmobAppOpenAdProvider.this.appOpenAd = null;
                listener.onAdShowed();

                ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener eventListener : listeners) {
                        eventListener.onAdShowed(AdType.AppOpen, scene, placement);
                    }
                }
            }

            @Override
            public final void onAdDismissedFullScreenContent() {
                AdmobAppOpenAdProvider.this.appOpenAd = null;
                listener.onAdClosed();

                // Reloads after the user closes the ad, so a new one can be ready for the next
                // show.
                loadAppOpenAd();

                ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener eventListener : listeners) {
                        eventListener.onAdClosed(AdType.AppOpen, scene, placement);
                    }
                }
            }

            @Override
            public final void onAdClicked() {
                log.debug("==> onAdClicked");

                ArrayList<AdEventListener> listeners = AdEventListenerRegistry.instance.listeners;
                if (!listeners.isEmpty()) {
                    for (AdEventListener eventListener : listeners) {
                        eventListener.onAdClicked(AdType.AppOpen, scene, placement);
                    }
                }
            }

            @Override
            public final void onAdImpression() {
                log.debug("==> onAdImpression");
            }
        });
        appOpenAd.setOnPaidEventListener(new AdmobAppOpenPaidListener(this, appOpenAd, scene, placement));
        appOpenAd.show(activity);
    }

    @Override
    public final void pause() {
        log.debug("==> pauseLoadAd");
        // Only resets the retry count; a load already requested keeps running.
        retryCounter.reset();
    }

    @Override
    public final void resume() {
        log.debug("==> resumeLoadAd");
        // Loads only when no fresh ad is cached and no load started in the last 60 seconds; a load
        // begun 30 s ago blocks this, one begun 70 s ago does not.
        if (isReady() || (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000)) {
            log.debug("Is ready or loading, no need to load ad");
            return;
        }
        loadAd();
    }

    public final void loadAppOpenAd() {
        StringBuilder logText = new StringBuilder("==> doLoadAd, retriedTimes: ");
        com.applovin.impl.mediation.ads.h_2.c(logText, retryCounter.retryCount, log);
        AdsConfig config = adManager.adsConfig;
        // Without config nothing can be loaded, and the method returns quietly.
        if (config == null) {
            return;
        }

        String appOpenAdUnitId = config.appOpenAdUnitId;

        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            log.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            log.debug("Skip loading, already loaded");
            return;
        }
        // A load older than 60 seconds is treated as lost: with loadStartTime 100000 and now
        // 130000 the gap of 30000 skips, while at now 170000 the gap of 70000 lets a new request
        // go.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            log.debug("Skip loading, already loading");
            return;
        }

        // Unless config allows background loading, loads happen only while the app is in the
        // foreground.
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            log.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.platform.isAdsEnabled()) {
            log.debug("Skip loading, should not load");
            return;
        }

        String[] unitIds = null;
        // The unit ID field holds either a plain ID or a JSON array of IDs; any bracket selects
        // the JSON path, so an array of two strings becomes a two-element array.
        if (!appOpenAdUnitId.contains("[")) {
            unitIds = new String[]{appOpenAdUnitId};
        } else {
            try {
                JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
                unitIds = new String[jsonArray.length()];
                for (int i = 0; i < unitIds.length; i++) {
                    String string = jsonArray.getString(i);
                    unitIds[i] = string;
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and falls through to the format check below, so nothing
                // is loaded.
                log.error(null, e);
                unitIds = null;
            }
        }
        // Covers both a JSON parse failure and an empty array.
        if (unitIds == null || unitIds.length == 0) {
            log.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
            return;
        }

        // Marked as loading before the request, so other calls within the next 60 seconds skip.
        loadStartTime = SystemClock.elapsedRealtime();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(adRequestBuilder);

        // Only the first ID is requested; any further IDs in the array are not used by this
        // method.
        String adUnitId = unitIds[0];
        AdRequest request = adRequestBuilder.build();
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(AppOpenAd appOpenAd2) {
                AdmobLogger.logConcat("==> onAdLoaded, adSourceName: ", AdmobUtils.getSourceName(appOpenAd2.getResponseInfo()), log);
                appOpenAd = appOpenAd2;

                // A success ends the retry sequence, clears the loading mark so later loads aren't
                // blocked, and starts the freshness clock read by isReady.
                retryCounter.reset();
                loadStartTime = 0;
                lastLoadTime = SystemClock.elapsedRealtime();

                if (loadTrace != null) {
                    loadTrace.stop();
                }
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                log.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + retryCounter.retryCount, null);
                // Clearing the mark lets a later load pass the already-loading check instead of
                // waiting out 60 seconds.
                loadStartTime = 0;

                retryCounter.scheduleRetry(new io.bidmachine.w_2(AdmobAppOpenAdProvider.this));
            }
        };

        AppOpenAd.load(context, adUnitId, request, callback);

        PerformanceMonitor.getInstance();
        // The trace is started after the request is sent and stored in loadTrace so onAdLoaded can
        // stop it.
        Trace trace = Trace.create("AdmobAppOpenAdLoad");
        loadTrace = trace;
        trace.start();
    }

    @Override
    public final void loadAd() {
        // An explicit load starts the retry count from zero before loading.
        retryCounter.reset();
        loadAppOpenAd();
    }
}
