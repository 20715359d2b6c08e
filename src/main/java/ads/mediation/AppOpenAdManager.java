/*
 * Loads and shows app open ads through two networks, AppLovin MAX and Admob, behind the
 * AdMediationManager.InterstitialLoader interface. doLoadAd picks one network per request from the
 * ads config and stamps a start time that blocks duplicate requests for 60 seconds. It then hands
 * the request to that network's AppOpenAdLoader. showAd prefers a ready Admob ad over a ready MAX
 * ad and records the scene and a fresh impression id on the chosen loader. It also wraps the
 * caller's listener so that closes and show failures attempt another load, and so that events
 * reach the AdEventListenerRegistry.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.g0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.perf.metrics.Trace;

import fancy.battery.MainApplication;

import ads3.ActivityHolder;
import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdRetryHelper;
import ads3.AdsActivityCache;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsUtils;
import adtype.AdType;
import app.core2.Logger;
import perf.PerformanceMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public final class AppOpenAdManager implements AdMediationManager.InterstitialLoader {

    /**
     * Both loaders are created up front and live as long as the manager. The manager itself keeps
     * only the application context.
     */
    public AppOpenAdManager(@NonNull MainApplication app) {
        this.context = app.getApplicationContext();
        this.adConfig = AdMediationManager.getInstance();
        this.requestHandler = new AdRetryHelper();
        this.maxLoader = new MaxAppOpenAdLoader(app);
        this.admobLoader = new AdmobAppOpenAdLoader(app);
    }

    public final Context context;
    public final AdMediationManager adConfig;
    public final AdRetryHelper requestHandler;
    public final MaxAppOpenAdLoader maxLoader;
    public final AdmobAppOpenAdLoader admobLoader;

    /**
     * elapsedRealtime when the last ad finished loading (set by LoadCallback).
     */
    public long lastShowTime;

    /**
     * A cached ad counts only if both conditions hold: one of the two loaders is ready, with Admob
     * checked first, and AdsUtils.isWithinFourHours accepts lastShowTime.
     */
    @Override
    public boolean isReady() {
        AppOpenAdLoader loader = null;
        if (admobLoader.isReady()) {
            loader = admobLoader;
        } else if (maxLoader.isReady()) {
            loader = maxLoader;
        }
        return loader != null && AdsUtils.isWithinFourHours(this.lastShowTime);
    }

    /**
     * Each call creates a new impression id. It tags the revenue report, the registry events and,
     * for MAX, the ad's local extras, so one show can be traced across all of them.
     */
    @Override
    public void showAd(@NonNull Activity activity, @NonNull String scene,
                       @NonNull AdMediationManager.AdListener2 listener) {
        LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        // A rejected scene still gets onAdFailedToShow, so the caller is always answered. No
        // reload is started on this path.
        if (!adConfig.platform.canShowAd(AdType.AppOpen, scene)) {
            LOG.debug("Skip showAd, should not show");
            listener.onAdFailedToShow();
            return;
        }
        String impressionId = UUID.randomUUID().toString();

        // Uses the same priority as isReady: Admob before MAX. The AdUnitConfig is stored only on
        // the loader that will show, and it replaces any config left by an earlier show.
        AppOpenAdLoader loader = null;
        if (admobLoader.isReady()) {
            LOG.debug("Show with Admob");
            loader = admobLoader;
            admobLoader.showListener = new AdUnitConfig(this, scene, impressionId);
        } else if (maxLoader.isReady()) {
            LOG.debug("Show with Max");
            loader = maxLoader;
            maxLoader.showListener = new AdUnitConfig(this, scene, impressionId);
        }

        if (loader == null) {
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            listener.onAdFailedToShow();
            return;
        }
        // The wrapper passes each event to the caller first, then to every registered
        // AdEventListener with type AppOpen and this show's scene and impression id.
        loader.show(activity, scene, impressionId, new AdMediationManager.AdListener2() {
            @Override
            public void onAdShowed() {
                LOG.debug("==> onAdShowed, scene: " + scene);
                listener.onAdShowed();
                for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
                    eventListener.onAdShowed(AdType.AppOpen, scene, impressionId);
                }
            }

            @Override
            public void onAdClicked() {
                LOG.debug("==> onAdClicked, scene: " + scene);
                listener.onAdClicked();
                for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
                    eventListener.onAdClicked(AdType.AppOpen, scene, impressionId);
                }
            }

            @Override
            public void onAdClosed() {
                LOG.debug("==> onAdClosed, scene: " + scene);
                listener.onAdClosed();
                // Refills the cache after a close without resetting the retry counter, unlike
                // loadAd. doLoadAd may still return early, for example while a load started less
                // than 60 seconds ago is in flight.
                doLoadAd();
                for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
                    eventListener.onAdClosed(AdType.AppOpen, scene, impressionId);
                }
            }

            // Show failures reach only the caller, not the AdEventListenerRegistry. They also try
            // to load a replacement.
            @Override
            public void onAdFailedToShow() {
                LOG.error("==> onAdFailedToShow, scene: " + scene, null);
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
                doLoadAd();
            }
        });
    }

    /**
     * Resets the retry count only; a request already in flight is not cancelled.
     */
    @Override
    public void pause() {
        LOG.debug("==> pauseLoadAd");
        requestHandler.resetRetries();
    }

    @Override
    public void resume() {
        LOG.debug("==> resumeLoadAd");
        // Loads when nothing is cached and no load started within the last 60 seconds; a
        // loadStartTime of 0 means no load has started yet. Example: a load started at 100000 ms
        // and a resume at 130000 ms give 30000 < 60000, so the load is skipped.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60000L)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    /**
     * Public entry point: clears the retry count, then runs the same guarded path that internal
     * reloads use.
     */
    @Override
    public void loadAd() {
        requestHandler.resetRetries();
        doLoadAd();
    }

    /**
     * The checks run in order, and each failing check returns silently. They are: no config, an ad
     * already cached, a load started under 60 s ago, no unit id for the chosen network, the app in
     * background while backgroundLoading is off, and ads disabled by the platform. A request is
     * made only when all of them pass.
     */
    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + requestHandler.retryCount);

        AdsConfig config = adConfig.adsConfig;
        if (config == null) {
            return;
        }
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        AppOpenAdLoader loader;
        String appOpenAdUnitId;
        // Admob is chosen when mediation is not initialized, when there is no MAX unit id, or when
        // the config forces the Admob fallback; otherwise MAX loads appOpenAdUnitId. The Admob id
        // may be a JSON array string, which AdmobAppOpenAdLoader.load parses.
        if (!adConfig.initialized || TextUtils.isEmpty(config.appOpenAdUnitId) || config.appOpenAdmobAlwaysFallback) {
            LOG.debug("Load with Admob");
            loader = admobLoader;
            appOpenAdUnitId = adConfig.adsConfig.appOpenAdUnitIdAdmobFallback;
        } else {
            LOG.debug("Load with Max");
            loader = maxLoader;
            appOpenAdUnitId = adConfig.adsConfig.appOpenAdUnitId;
        }
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        if (!config.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!adConfig.platform.isAdsEnabled()) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        // Set before the request so that a resume or reload arriving while it is in flight is
        // skipped for the next 60 seconds.
        loadStartTime = SystemClock.elapsedRealtime();
        loader.load(appOpenAdUnitId, new LoadCallback(this));
        PerformanceMonitor.getInstance();
        // A Firebase Performance trace is created and started after the request is handed off, and
        // it is kept in loadTrace.
        loadTrace = Trace.create("MaxAppOpenAdLoad");
        loadTrace.start();
    }

    /**
     * Loader for MAX, holding one MaxAppOpenAd at a time. loadTime is written by
     * MaxAppOpenLoadListener on success. showListener holds the scene and impression id of the
     * latest show.
     */
    public static final class MaxAppOpenAdLoader implements AppOpenAdLoader {

        public MaxAppOpenAdLoader(MainApplication app) {
            this.application = app;
        }

        public final MainApplication application;

        public long loadTime = 0;

        public MaxAppOpenAd maxAppOpenAd;
        public AdUnitConfig showListener;

        /**
         * Ready means three things: an ad object exists, the SDK reports it ready, and it loaded
         * less than four hours (14,400,000 ms) ago. Example: an ad loaded at 1,000,000 ms and
         * checked at 15,400,000 ms is exactly at the limit, so it is no longer ready.
         */
        public boolean isReady() {
            if (maxAppOpenAd == null) {
                return false;
            }
            if (!maxAppOpenAd.isReady()) {
                return false;
            }
            if (SystemClock.elapsedRealtime() - loadTime >= 4 * 60 * 60 * 1000L) {
                return false;
            }
            return true;
        }

        @Override
        public void load(@NonNull String unitId, @NonNull LoadCallback callback) {
            // A cached ad answers the callback at once, so the caller sees success without a new
            // request.
            if (isReady()) {
                LOG.debug("Skip loading, already loaded");
                callback.onAdLoaded();
                return;
            }
            // The held activity is preferred. When there is none, the application is used so that
            // loading can still go ahead.
            Context context = ActivityHolder.getInstance().activity;
            if (context == null) {
                LOG.debug("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
                context = application;
            }
            MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(unitId, context);
            // Replacing the field drops the previous ad object before the new request starts.
            MaxAppOpenAdLoader.this.maxAppOpenAd = maxAppOpenAd;
            maxAppOpenAd.setListener(new MaxAppOpenLoadListener(this, callback));
            maxAppOpenAd.loadAd();
        }

        @Override
        public void show(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId,
                         @NonNull AdMediationManager.AdListener2 callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
            if (!isReady()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }
            MaxAppOpenAd ad = maxAppOpenAd;
            if (ad == null) {
                LOG.error("mMaxAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            // The show listener, the scene and impression id extras, and the revenue listener are
            // all set on the ad before showAd, so none of its events are missed.
            ad.setListener(new MaxAppOpenShowListener(this, scene, callback));
            ad.setLocalExtraParameter("scene", scene);
            ad.setLocalExtraParameter("impression_id", impressionId);
            ad.setRevenueListener(new g0_2(this, scene, impressionId));
            ad.showAd();
        }

        public static final Logger LOG = new Logger("MaxAppOpenAdLoader");
    }

    /**
     * Loader for Admob. appOpenAd and loadTime are written by AdmobAdLoadCallback, and appOpenAd
     * is cleared by AdmobFullScreenCallback so that a shown ad is not reused.
     */
    public static final class AdmobAppOpenAdLoader implements AppOpenAdLoader {

        public AdmobAppOpenAdLoader(MainApplication app) {
            this.context = app.getApplicationContext();
        }

        public final Context context;

        public long loadTime = 0;
        public AppOpenAd appOpenAd;
        public AdUnitConfig showListener;

        /**
         * Unlike the MAX loader, this check makes no SDK readiness call: any stored ad less than
         * four hours old counts as ready.
         */
        public boolean isReady() {
            if (appOpenAd == null) {
                return false;
            }
            return SystemClock.elapsedRealtime() - loadTime < 4 * 60 * 60 * 1000L;
        }

        @Override
        public void load(@NonNull String unitIds, @NonNull LoadCallback callback) {
            LOG.debug("==> loadAd");
            if (isReady()) {
                LOG.debug("Skip loading, already loaded");
                callback.onAdLoaded();
                return;
            }

            // The unit id is either a single id or, when it contains "[", a JSON array of ids. For
            // example, ["a","b"] parses to {"a","b"}, and only "a" is requested. A parse error
            // leaves the array null.
            String[] unitIdsArray = null;
            if (!unitIds.contains("[")) {
                unitIdsArray = new String[]{unitIds};
            } else {
                try {
                    JSONArray unitIdsJsonArray = new JSONArray(unitIds);
                    String[] array = new String[unitIdsJsonArray.length()];
                    for (int i = 0; i < unitIdsJsonArray.length(); i++) {
                        array[i] = unitIdsJsonArray.getString(i);
                    }
                    unitIdsArray = array;
                } catch (JSONException e) {
                    LOG.error(null, e);
                }
            }
            // A parse failure and an empty array such as [] both end here and are reported as a
            // load failure.
            if (unitIdsArray == null || unitIdsArray.length == 0) {
                LOG.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + unitIds);
                callback.onAdLoadFailed();
                return;
            }


            AdRequest.Builder builder = new AdRequest.Builder();
            // Cached activity strings go into the request as context. One string becomes the
            // content URL, two or more become the neighboring content URLs, and none adds nothing.
            final ArrayList<String> activityList = AdsActivityCache.getInstance().copyActivities();
            if (!activityList.isEmpty()) {
                if (activityList.size() == 1) {
                    builder.setContentUrl(activityList.get(0));
                    LOG.debug("Request ad and add content url: " + activityList.get(0));
                } else {
                    builder.setNeighboringContentUrls(activityList);
                    LOG.debug("Request ad and add content url: " + Arrays.toString(activityList.toArray(new String[0])));
                }
            }

            AppOpenAd.load(context, unitIdsArray[0], builder.build(),
                    new AdmobAdLoadCallback(this, callback));
        }

        @Override
        public void show(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId,
                         @NonNull AdMediationManager.AdListener2 callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
            if (!isReady()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }
            AppOpenAd ad = appOpenAd;
            if (ad == null) {
                LOG.error("mAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            // Both listeners are bound to this ad and loader before show, so the full-screen and
            // paid events refer to the ad actually shown.
            ad.setFullScreenContentCallback(new AdmobFullScreenCallback(this, callback, ad));
            ad.setOnPaidEventListener(new AdmobPaidEventForwarder(this, ad));
            ad.show(activity);
        }

        public static final Logger LOG = new Logger("AdmobAppOpenAdLoader");
    }


    public static final Logger LOG = new Logger("MaxAppOpenAdProvider");
    /**
     * elapsedRealtime of the last request start, and 0 until the first load. resume and doLoadAd
     * compare it against a 60-second window.
     */
    public long loadStartTime;
    public com.google.firebase.perf.metrics.Trace loadTrace;

    /**
     * Shared contract of the two network loaders. load reports through LoadCallback; show reports
     * through AdListener2 and answers onAdFailedToShow when no ad is ready.
     */
    public interface AppOpenAdLoader {

        void load(@NonNull String unitId, @NonNull LoadCallback callback);

        void show(@NonNull Activity activity, @NonNull String scene, @NonNull String impressionId,
                  @NonNull AdMediationManager.AdListener2 callback);
    }

    /**
     * Declares the load callbacks final and empty, so subclasses handle only the display events;
     * MaxAppOpenShowListener extends it.
     */
    public abstract static class MaxAdLoadListenerAdapter implements MaxAdListener {
        @Override
        public final void onAdLoadFailed(String s, @NonNull MaxError maxError) {

        }

        @Override
        public final void onAdLoaded(MaxAd maxAd) {

        }
    }

    /**
     * Declares the display callbacks final and empty, so subclasses handle only load results;
     * MaxAppOpenLoadListener extends it.
     */
    public abstract static class MaxAdShowListenerAdapter implements MaxAdListener {
        @Override
        public final void onAdClicked(MaxAd maxAd) {

        }

        @Override
        public final void onAdDisplayFailed(MaxAd maxAd, @NonNull MaxError maxError) {

        }

        @Override
        public final void onAdDisplayed(MaxAd maxAd) {

        }

        @Override
        public final void onAdHidden(MaxAd maxAd) {

        }
    }
}
