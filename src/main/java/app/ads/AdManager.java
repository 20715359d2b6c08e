/*
 * Decides whether an ad may be shown, keeps the counters and timestamps that decision reads, and
 * wires the mediation, tracking and segment singletons once remote config arrives.
 * onRemoteConfigReady does the one-time setup: it registers the event listeners, builds an
 * AdsConfig from loaded unit ids and retry settings, overlays the current segment, picks a
 * provider factory and installs adGate. adEventListener records close times and daily impression
 * counts, and adGate's checks read them. onRemoteConfigRefreshed and segmentListener rebuild the
 * config the same way and push it to the mediation manager, and both config callbacks refresh the
 * scene lists.
 */
package app.ads;

import app.core3.AppPrefs;
import app.core3.LicenseController;
import ads2.AdConfigLoader;
import ads2.AdConfigLoader.RetryConfig;
import ads2.AdConfigLoader.UnitIds;
import app.ads2.AdmobAdsFactory;
import adprefs.AdConfigPrefs;
import adtype.AdType;
import analytics.Analytics;
import app.common.ThreadUtils;
import app.consent.ConsentStatusStore;
import app.core2.CrashReporter;
import app.core2.Logger;
import app.core2.PrefsStore;
import events.AnalyticsTracker;
import app.collection.MapBuilder;
import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import mediation.AdLifecycleTracker;
import ads3.AdMediationManager;
import app.ads.AdShowGate;
import ads3.AdsAppStateController;
import ads3.AdsConfig;
import ads3.AdsProvider;
import ads3.AdsProviderFactory;
import otherads.OtherAdsFactory;
import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfig;
import segment.AdSegment;
import segment.EcpmSegmentConfig;
import app.ads.SegmentListener;
import segment.SegmentManager;
import tracker.AdTracker;
import tracker.TrackerSink;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.widget.Toast;

import fancy.battery.MainApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdManager implements AdConfigListener {
    /**
     * Assigned once by the static block at the end of the class, so it is set before any instance
     * or anonymous listener can log.
     */
    public static final Logger LOG;

    /**
     * Used by the gate and the listeners for every prefs read and write and for toasts.
     */
    public final Context context;

    /**
     * Scene names from ads/AppOpenAdBlacklist. Each config callback adds to this set and nothing
     * clears it, so entries accumulate for the life of the process.
     */
    public final HashSet appOpenBlacklist;
    /**
     * Scene names from ads/AppOpenAdWhitelist, merged the same way as the blacklist and likewise
     * never cleared.
     */
    public final HashSet appOpenWhitelist;
    /**
     * Scenes for which canShowAd refuses every ad type. Each config callback replaces the whole
     * set from ads/DisabledScenes.
     */
    public final HashSet disabledScenes;
    /**
     * SystemClock.elapsedRealtime() of the last interstitial close, written by onAdClosed, and the
     * global interval in canShowAd is measured from it. While it is still 0, the measured gap
     * equals the time since boot.
     */
    public long lastInterstitialTime = 0;
    /**
     * Scene name to elapsed-realtime of that scene's last interstitial close. A scene missing from
     * the map is not limited by the per-scene interval.
     */
    public final HashMap lastInterstitialTimePerScene = new HashMap();
    /**
     * Elapsed-realtime of the last close of an app-open ad shown in scene O_AppBackToFront.
     */
    public long lastAppBackToFrontTime = 0;
    /**
     * Installed as the mediation manager's platform during setup. Each refusal in canShowAd is
     * reported through AdMediationManager.notifyAdEvent with a reason string before returning
     * false.
     */
    public final AdShowGate adGate = new AdShowGate() {

        // During the trial period ads are off unless show_ads_for_pro_users is set, and they are
        // off whenever is_ads_disabled is set. A null prefs object counts as enabled on the second
        // check.
        @Override
        public final boolean isAdsEnabled() {
            Context context = AdManager.this.context;
            if (LicenseController.isInTrialPeriod(context)) {
                SharedPreferences proPrefs = context.getSharedPreferences("ad_config", 0);
                if (proPrefs == null || !proPrefs.getBoolean("show_ads_for_pro_users", false)) {
                    return false;
                }
            }
            SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", 0);
            return adConfigPrefs == null || !adConfigPrefs.getBoolean("is_ads_disabled", false);
        }

        // Checks run in a fixed order and the first refusal wins: trial period, global disable
        // flag, disabled scene, then interval and daily-cap checks that apply only to Interstitial
        // and AppOpen. Any other ad type is allowed once the first three checks pass.
        @Override
        public final boolean canShowAd(AdType adType, String scene) {
            AdManager manager = AdManager.this;

            Context context = manager.context;
            if (LicenseController.isInTrialPeriod(context)) {
                SharedPreferences proPrefs = context.getSharedPreferences("ad_config", 0);
                if (proPrefs == null || !proPrefs.getBoolean("show_ads_for_pro_users", false)) {
                    AdMediationManager.notifyAdEvent(adType, scene, "is_pro");
                    return false;
                }
            }

            // From here on, flags and counters are read and written through the shared
            // AdConfigPrefs store.
            PrefsStore store = AdConfigPrefs.prefs;
            if (store.getBoolean(context, "is_ads_disabled", false)) {
                AdMediationManager.notifyAdEvent(adType, scene, "is_pro");
                return false;
            }

            if (manager.disabledScenes.contains(scene)) {
                LOG.debug("Should not show ad, scene is disabled, scene: " + scene);
                AdMediationManager.notifyAdEvent(adType, scene, "scene_disabled");
                return false;
            }

            // This is a clock since boot, so changing the wall clock cannot shorten or stretch the
            // intervals. It matches the clock that onAdClosed records.
            long now = SystemClock.elapsedRealtime();

            if (adType == AdType.Interstitial) {

                // The global gap between interstitials comes from InterstitialInterval under
                // ads/ConfigTiny. It is 60000 ms when the node or key is missing.
                JsonConfigNode intervalNode = RemoteConfig.getInstance().getNode("ads", "ConfigTiny", null);
                long interval = 60000L;
                if (intervalNode != null) {
                    interval = intervalNode.getLong("InterstitialInterval", 60000L);
                }
                // Example: the last close was at 100000 ms and now is 130000 ms with an interval
                // of 60000, so passed is 30000 and the ad is refused unless
                // is_ignore_ads_interval_enabled is set.
                long passed = now - manager.lastInterstitialTime;
                if (passed < interval && !store.getBoolean(context, "is_ignore_ads_interval_enabled", false)) {
                    LOG.debug("Skip show interstitial within global interval, interval: " + interval + ", passed: " + passed + ", scene: " + scene);
                    AdMediationManager.notifyAdEvent(adType, scene, "within_interval");
                    return false;
                }

                // Null when this scene has not closed an interstitial in this process, which skips
                // the per-scene check entirely.
                Long lastTimeOfCurrentScene = (Long) manager.lastInterstitialTimePerScene.get(scene);
                JsonConfigNode sceneIntervalNode = RemoteConfig.getInstance().getNode("ads", "ConfigTiny", null);
                long intervalForEachScene;
                if (sceneIntervalNode == null) {
                    intervalForEachScene = 60000L;
                } else {
                    intervalForEachScene = sceneIntervalNode.getLong("InterstitialIntervalEachScene", 60000L);
                }
                // The per-scene gap is InterstitialIntervalEachScene, default 60000 ms, and is
                // bypassed by the same ignore-interval flag as the global gap.
                if (lastTimeOfCurrentScene != null && (now - lastTimeOfCurrentScene) < intervalForEachScene && !store.getBoolean(context, "is_ignore_ads_interval_enabled", false)) {
                    LOG.debug("Skip show interstitial within each interval, interval: " + intervalForEachScene + ", passed: " + (now - lastTimeOfCurrentScene) + ", scene: " + scene);
                    AdMediationManager.notifyAdEvent(adType, scene, "within_each_scene_interval");
                    return false;
                }

                // The daily cap is checked only when the stored impression date is today. An older
                // date means onAdShowed will start a fresh count, so no cap applies. With the
                // default limit of 50, a count of 50 refuses and 49 passes.
                if(DateUtils.isToday(store.getLong(context, "interstitial_impression_date", 0L))) {
                    long count = store.getLong(context, "interstitial_impression_count", 0L);
                    JsonConfigNode limitNode = RemoteConfig.getInstance().getNode("ads", "ConfigTiny", null);
                    if(count >= (limitNode == null ? 50L : limitNode.getLong("InterstitialImpressionLimitPerDay", 50L))) {
                        JsonConfigNode logLimitNode = RemoteConfig.getInstance().getNode("ads", "ConfigTiny", null);
                        LOG.error("Ad showed too many times per day, adunit_format: " + adType.getFormat() + ", scene: " + scene
                                + ", date: " + store.getLong(context, "interstitial_impression_date", 0L)
                                + ", times: " + store.getLong(context, "interstitial_impression_count", 0L) + ", limit: "
                                + (logLimitNode == null ? 50L : logLimitNode.getLong("InterstitialImpressionLimitPerDay", 50L)), null);
                        // The hit-limit analytics event is sent at most once per counted day. The
                        // flag is set here and cleared by onAdShowed when a new day starts. The ad
                        // is refused on both branches.
                        SharedPreferences limitPrefs = context.getSharedPreferences("ad_config", 0);
                        if(limitPrefs != null && limitPrefs.getBoolean("has_sent_hit_interstitial_imp_limit_event", false)) {
                            return false;
                        } else {
                            store.setBoolean(context, "has_sent_hit_interstitial_imp_limit_event", true);
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("adunit_format", adType.getFormat());
                            analytics.logEvent("th_ad_impression_hit_limit", params);
                            return false;
                        }
                    }
                }
            }

            // App-open ads have their own daily counter and take their limit from AdConfigLoader.
            // The log line names scene O_AppStart whatever scene was asked for.
            if (adType == AdType.AppOpen) {
                if(DateUtils.isToday(store.getLong(context, "app_open_impression_date", 0L))) {
                    long limit = AdConfigLoader.getAppOpenImpressionLimit();
                    if(store.getLong(context, "app_open_impression", 0L) >= limit) {
                        LOG.error("Ad showed too many times per day, adunit_format: " + adType + ", scene: " + "O_AppStart"
                                + ", date: " + store.getLong(context, "app_open_impression_date", 0L)
                                + ", times: " + store.getLong(context, "app_open_impression", 0L) + ", limit: " + AdConfigLoader.getAppOpenImpressionLimit(), null);
                        if(store.getBoolean(context, "has_sent_hit_app_open_imp_limit_event", false)) {
                            return false;
                        } else {
                            store.setBoolean(context, "has_sent_hit_app_open_imp_limit_event", true);
                            Analytics analytics = Analytics.getInstance();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("adunit_format", adType.getFormat());
                            analytics.logEvent("th_ad_impression_hit_limit", params);
                            return false;
                        }
                    }
                }
            }

            // Reached only when no check refused, which for Interstitial and AppOpen also means no
            // interval or daily cap was hit.
            return true;
        }
    };

    /**
     * Registered once with AdEventListenerRegistry during setup. It maintains the close times and
     * per-day impression counters that canShowAd reads.
     */
    public final AdEventListener adEventListener = new AdEventListener() {

        // The impression id the current click run belongs to. AppOpen and Interstitial clicks
        // share this one field.
        public String lastImpressionId = null;
        // Clicks counted on lastImpressionId. The count restarts when a click arrives with a
        // different id.
        public int clickCount = 0;

        @Override
        public final void onAdClicked(AdType adType, String scene, String impressionId) {
            LOG.info("==> onAdClicked, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);

            // Every click, of any type, is forwarded by format to each registered analytics
            // tracker before the per-impression check.
            Analytics analytics = Analytics.getInstance();
            String format = adType.getFormat();
            for (AnalyticsTracker tracker : (CopyOnWriteArrayList<AnalyticsTracker>) analytics.listeners) {
                tracker.onAdClicked(format);
            }

            // Example: with the default threshold of 6, six clicks on one impression id end the
            // process on the sixth click. A click on a new id restarts the count at 1. A threshold
            // of 0 or less turns the check off.
            if (adType == AdType.AppOpen || adType == AdType.Interstitial) {
                if (lastImpressionId == null || !lastImpressionId.equals(impressionId)) {
                    lastImpressionId = impressionId;
                    clickCount = 0;
                }
                clickCount++;
                // Read from ads/OneImpressionClickThreshold, with 6 as the default.
                long threshold = RemoteConfig.getInstance().getLong(6L, "ads", "OneImpressionClickThreshold");
                if(threshold > 0 && clickCount >= threshold) {
                    LOG.error("Ad clicked too many times, adunit_format: " + adType.getFormat() + ", scene: " + scene
                            + ", impression_id: " + impressionId+ ", times: " + clickCount, null);
                    // The error must be logged and recorded before System.exit(0), which does not
                    // return.
                    CrashReporter.getInstance().recordError(new Exception("Ad clicked too many times, adunit_format: " + adType.getFormat() + ", scene: " + scene
                            + ", impression_id: " + impressionId+ ", times: " + clickCount));
                    //exit the app
                    System.exit(0);
                }
            }
        }

        @Override
        public final void onAdClosed(AdType adType, String scene, String impressionId) {
            LOG.info("==> onAdClosed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            // Intervals are measured from the close, not the show, so time spent viewing the ad
            // does not count toward the gap.
            if (adType == AdType.Interstitial) {
                lastInterstitialTime = SystemClock.elapsedRealtime();
                lastInterstitialTimePerScene.put(scene, lastInterstitialTime);
            } else if(adType == AdType.AppOpen && "O_AppBackToFront".equals(scene)) {
                lastAppBackToFrontTime = SystemClock.elapsedRealtime();
            }

        }

        // Keeps the per-day counts behind the daily caps. Example: the stored date is yesterday
        // with count 50. The next interstitial show stores now as the date, sets the count to 1
        // and clears the hit-limit flag. A second show today raises the count to 2.
        @Override
        public final void onAdShowed(AdType adType, String scene, String impressionId) {
            Context context = AdManager.this.context;
            LOG.info("==> onAdShowed, adType: " + adType + ", scene: " + scene + ", impressionId: " + impressionId);
            PrefsStore store = AdConfigPrefs.prefs;
            SharedPreferences.Editor editor = null;
            if (adType == AdType.Interstitial) {

                if (DateUtils.isToday(store.getLong(context, "interstitial_impression_date", 0L))) {
                    store.setLong(context, "interstitial_impression_count", store.getLong(context, "interstitial_impression_count", 0L) + 1L);
                } else {
                    // On a new day the date is written through a raw ad_config editor with
                    // apply(), which updates memory at once and writes to disk later. The count
                    // and flag go through the store.
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", 0);
                    if (adConfigPrefs != null) {
                        editor = adConfigPrefs.edit();
                    }
                    if (editor != null) {
                        editor.putLong("interstitial_impression_date", currentTimeMillis);
                        editor.apply();
                    }
                    store.setLong(context, "interstitial_impression_count", 1L);
                    store.setBoolean(context, "has_sent_hit_interstitial_imp_limit_event", false);
                }

            } else if (adType == AdType.AppOpen) {
                // Same scheme as for interstitials, using the app_open_impression counter and
                // app_open_impression_date.
                if (DateUtils.isToday(store.getLong(context, "app_open_impression_date", 0L))) {
                    store.setLong(context, "app_open_impression", store.getLong(context, "app_open_impression", 0L) + 1L);
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", 0);
                    if (adConfigPrefs != null) {
                        editor = adConfigPrefs.edit();
                    }
                    if (editor != null) {
                        editor.putLong("app_open_impression_date", currentTimeMillis);
                        editor.apply();
                    }
                    store.setLong(context, "app_open_impression", 1L);
                    store.setBoolean(context, "has_sent_hit_app_open_imp_limit_event", false);
                }
            }
        }
    };

    public final SegmentListener segmentListener = new SegmentListener() {

        // SegmentManager calls this when the current segment changes. The config is rebuilt from
        // freshly loaded unit ids, not from the previous config, so a null new segment restores
        // the base unit ids through applySegmentConfig.
        @Override
        public final void onSegmentChanged(AdSegment oldSegment, AdSegment newSegment) {
            Context context = AdManager.this.context;

            LOG.debug("==> onSegmentChanged, "
                    + ((oldSegment != null) ? oldSegment.name : "Null")
                    + " -> " + ((newSegment != null) ? newSegment.name : "Null"));

            AdsConfig source = createAdConfig(AdConfigLoader.loadUnitIds(), AdConfigLoader.loadRetryConfig());
            AdsConfig activeConfig = applySegmentConfig(source, newSegment);
            AdMediationManager.getInstance().setAdsConfig(activeConfig);

            // Entering a segment logs th_ad_segment_enter with the new name and the previous one.
            // A null new segment logs th_ad_segment_exit instead.
            if (newSegment != null) {
                final String segment = newSegment.name;

                Analytics analytics = Analytics.getInstance();
                HashMap params = MapBuilder.mapOf("name", segment);
                params.put("from", (oldSegment != null) ? oldSegment.name : "Null");
                analytics.logEvent("th_ad_segment_enter", params);

                // The toast shows when toast_ad_info is set. If the pref is absent, it follows
                // ThreadUtils.isEnabled().
                boolean debug = ThreadUtils.isEnabled();
                SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", 0);
                boolean showToast = adConfigPrefs != null ? adConfigPrefs.getBoolean("toast_ad_info", debug) : debug;
                if (showToast) {
                    Toast.makeText(context, "Into AdSegment: " + segment, Toast.LENGTH_SHORT).show();
                }
            } else {
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> params = new HashMap<>();
                params.put("from", (oldSegment != null) ? oldSegment.name : "Null");
                analytics.logEvent("th_ad_segment_exit", params);

                boolean debug = ThreadUtils.isEnabled();
                SharedPreferences adConfigPrefs = context.getSharedPreferences("ad_config", 0);
                boolean showToast = adConfigPrefs != null ? adConfigPrefs.getBoolean("toast_ad_info", debug) : debug;
                if (showToast) {
                    Toast.makeText(context, "Exit AdSegment", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public AdManager(final MainApplication application) {
        // Built in attachBaseContext, before the application context exists: then the
        // application itself is the context.
        Context appContext = application.getApplicationContext();
        this.context = appContext != null ? appContext : application;
        new Handler(Looper.getMainLooper());
        // The three sets start empty, so until a config callback fills them canShowAd disables no
        // scene.
        this.appOpenBlacklist = new HashSet();
        this.appOpenWhitelist = new HashSet();
        this.disabledScenes = new HashSet();
    }

    /**
     * The one-time setup runs only while the mediation manager is not initialized, but the
     * scene-list updates at the end run on every call. Listeners and segment state are set before
     * the config is built because the current segment feeds applySegmentConfig. The gate and
     * provider are installed before startLoading can be called.
     */
    @Override
    public final void onRemoteConfigReady(MainApplication application) {
        LOG.debug("==> onRemoteConfigReady");

        if (!AdMediationManager.getInstance().initialized) {
            UnitIds unitIds = AdConfigLoader.loadUnitIds();
            RetryConfig retryConfig = AdConfigLoader.loadRetryConfig();

            AdMediationManager debugManager = AdMediationManager.getInstance();
            // The debug flag from AppPrefs is stored on the manager and pushed to the provider
            // only if one already exists at this point.
            boolean debugEnabled = debugManager.debug = AppPrefs.isDebugEnabled(application);
            AdsProvider debugProvider = debugManager.adsProvider;
            if (debugProvider != null) {
                debugProvider.setDebug(debugEnabled);
            }

            AdMediationManager testAdsManager = AdMediationManager.getInstance();
            // Test ads default to ThreadUtils.isEnabled(), and a stored is_test_ads_enabled value
            // overrides that default.
            boolean testAdsEnabled = ThreadUtils.isEnabled();
            SharedPreferences adConfigPrefs = application.getSharedPreferences("ad_config", 0);
            if (adConfigPrefs != null) {
                testAdsEnabled = adConfigPrefs.getBoolean("is_test_ads_enabled", testAdsEnabled);
            }
            testAdsManager.testAdsEnabled = testAdsEnabled;
            AdsProvider testAdsProvider = testAdsManager.adsProvider;
            if (testAdsProvider != null) {
                testAdsProvider.setTestMode(testAdsEnabled);
            }

            // Each ad event listener is registered only once
            AdEventListenerRegistry registry = AdEventListenerRegistry.instance;
            // The contains check keeps a repeated call from adding the same listener twice, which
            // would otherwise double every count it keeps.
            if (!registry.listeners.contains(this.adEventListener)) {
                registry.listeners.add(this.adEventListener);
            }

            // AdTracker gets the application context, a new sink and the manager before its
            // listener is registered.
            AdTracker adTracker = AdTracker.getInstance();
            AdMediationManager trackedManager = AdMediationManager.getInstance();
            adTracker.context = application.getApplicationContext();
            adTracker.sink = new TrackerSink();
            adTracker.mediationManager = trackedManager;
            AdEventListener trackerListener = adTracker.adEventListener;
            if (!registry.listeners.contains(trackerListener)) {
                registry.listeners.add(trackerListener);
            }

            SegmentManager segmentManager = SegmentManager.getInstance();
            segmentManager.context = application.getApplicationContext();
            segmentManager.listener = this.segmentListener;
            // Segment statistics are restored from the ad_segment_config prefs, and missing values
            // start at 0. The revenue sum is stored as a string, and Double.parseDouble throws
            // NumberFormatException if the stored text is not a number.
            SegmentManager.SegmentStats stats = new SegmentManager.SegmentStats();
            SharedPreferences beginTimePrefs = application.getSharedPreferences("ad_segment_config", 0);
            stats.interstitialBeginTime = beginTimePrefs != null ? beginTimePrefs.getLong("interstitial_begin_time", 0L) : 0L;
            SharedPreferences countPrefs = application.getSharedPreferences("ad_segment_config", 0);
            stats.interstitialImpressionCount = countPrefs == null ? 0 : countPrefs.getInt("interstitial_impression_count", 0);
            SharedPreferences revenuePrefs = application.getSharedPreferences("ad_segment_config", 0);
            String revenueSum;
            double parsedRevenueSum;
            if (revenuePrefs != null
                    && (revenueSum = revenuePrefs.getString("interstitial_revenue_sum", null)) != null) {
                parsedRevenueSum = Double.parseDouble(revenueSum);
            } else {
                parsedRevenueSum = 0.0;
            }
            stats.interstitialRevenueSum = parsedRevenueSum;
            segmentManager.stats = stats;
            segmentManager.config = EcpmSegmentConfig.load();
            SegmentManager.LOG.debug("==> setup, EcpmSegmentConfig, mode: " + segmentManager.config.mode + ", mediation: "
                    + segmentManager.config.mediation + ", segments: "
                    + Collections.unmodifiableList(segmentManager.config.segments).size());
            AdEventListener segmentEventListener = segmentManager.adEventListener;
            if (!registry.listeners.contains(segmentEventListener)) {
                registry.listeners.add(segmentEventListener);
            }
            AdSegment segment;
            // With segmentation disabled, the current segment is dropped and segment_name is
            // cleared. Putting a null string removes the key. The stats are then saved, and no
            // segment overlays the config.
            if (segmentManager.config.isEnabled()) {
                segment = segmentManager.getCurrentSegment();
            } else {
                segmentManager.currentSegment = null;
                SharedPreferences segmentPrefs = segmentManager.context.getSharedPreferences("ad_segment_config", 0);
                SharedPreferences.Editor editor;
                if (segmentPrefs == null) {
                    editor = null;
                } else {
                    editor = segmentPrefs.edit();
                }
                if (editor != null) {
                    editor.putString("segment_name", null);
                    editor.apply();
                }
                segmentManager.stats.save(segmentManager.context);
                segment = null;
            }

            // Base config from the loaded unit ids, replaced by the segment's unit ids when a
            // segment is active.
            AdsConfig config = createAdConfig(unitIds, retryConfig);
            AdMediationManager setupManager = AdMediationManager.getInstance();
            AdsConfig activeConfig = applySegmentConfig(config, segment);

            AdsProviderFactory providerFactory;
            // A mediation value of admob in any letter case selects AdmobAdsFactory. Any other
            // value, null included, selects OtherAdsFactory.
            if ("admob".equalsIgnoreCase(unitIds.mediation)) {
                providerFactory = new AdmobAdsFactory();
            } else {
                providerFactory = new OtherAdsFactory();
            }

            AdShowGate gate = this.adGate;
            Logger managerLog = AdMediationManager.logger;
            managerLog.debug("==> setup, " + activeConfig);
            // loadingAllowed is set true at the end of this block, so the provider and loaders are
            // built at most once even if this method runs again before initialization completes.
            if (!setupManager.loadingAllowed) {
                setupManager.adsConfig = activeConfig;
                // The provider is created here and every ad-format loader is created from it, so
                // all formats use the same mediation.
                managerLog.debug("Use mediation: ".concat((setupManager.adsProvider = providerFactory.createProvider(application)).getName()));
                setupManager.platform = gate;
                setupManager.application = application;
                setupManager.interstitialLoader = setupManager.adsProvider.createInterstitialAd();
                setupManager.rewardedLoader = setupManager.adsProvider.createRewardedAd();
                setupManager.nativeLoader = setupManager.adsProvider.createNativeAd();
                setupManager.bannerFactory = setupManager.adsProvider.createBannerAd();
                setupManager.appOpenLoader = setupManager.adsProvider.createAppOpenAd();
                setupManager.rewardedInterstitialLoader = setupManager.adsProvider.createRewardedInterstitialAd();
                // The lifecycle tracker receives activity callbacks from the application and
                // app-state changes from AdsAppStateController.
                AdLifecycleTracker lifecycleTracker = AdLifecycleTracker.getInstance();
                Application trackedApplication = setupManager.application;
                trackedApplication.registerActivityLifecycleCallbacks(lifecycleTracker);
                AdsAppStateController.getInstance().listeners.add(lifecycleTracker);
                AdLifecycleTracker.getInstance().listener = new io.bidmachine.media3.extractor.text.a_2();
                // Setup done: loading may start once startLoading has been called too.
                setupManager.loadingAllowed = true;
                setupManager.doInitializeIfNeeded();
            }

            // With UMP enabled, loading starts here only when use_last_consent_status_enabled is
            // set and the last stored consent status is 2 or 4. Otherwise this method does not
            // call startLoading. Without UMP, loading starts at once.
            if (AdConfigLoader.isUmpEnabled(application)) {
                int lastStatus = ConsentStatusStore.getLastConsentStatus(application);
                SharedPreferences umpPrefs = application.getSharedPreferences("th_ump_config", 0);
                boolean useLastConsent = umpPrefs != null && umpPrefs.getBoolean("use_last_consent_status_enabled", false);
                boolean canLoadAds = useLastConsent && (lastStatus == 2 || lastStatus == 4);
                if (canLoadAds) {
                    AdMediationManager.getInstance().startLoading();
                }
            } else {
                AdMediationManager.getInstance().startLoading();
            }
        }

        {
            // Blacklist and whitelist entries are added to what is already held. A null array
            // leaves the set unchanged.
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] include = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "AppOpenAdBlacklist"), null);
            if (include != null) {
                this.appOpenBlacklist.addAll(Arrays.asList(include));
            }
        }

        {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] exclude = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "AppOpenAdWhitelist"), null);
            if (exclude != null) {
                this.appOpenWhitelist.addAll(Arrays.asList(exclude));
            }
        }

        {
            // Because a fallback is passed, disable is null only when no value is configured and
            // AdConfigLoader.initModules is null too.
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // DisabledScenes falls back to AdConfigLoader.initModules. The set is
            // replaced as a whole rather than merged.
            String[] disable = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "DisabledScenes"),
                    AdConfigLoader.initModules);
            if (disable != null) {
                this.disabledScenes.clear();
                this.disabledScenes.addAll(Arrays.asList(disable));
            }
        }
    }

    /**
     * Depends on onRemoteConfigReady having run, because the provider and SegmentManager's context
     * and stats are used without null checks. It reloads the segment config first so that the
     * segment chosen below reflects the new values.
     */
    @Override
    public final void onRemoteConfigRefreshed() {
        LOG.debug("==> onRemoteConfigRefreshed");

        UnitIds unitIds = AdConfigLoader.loadUnitIds();
        RetryConfig retryConfig = AdConfigLoader.loadRetryConfig();
        AdsProvider provider = AdMediationManager.getInstance().adsProvider;

        SegmentManager segmentManager = SegmentManager.getInstance();
        segmentManager.config = EcpmSegmentConfig.load();
        SegmentManager.LOG.debug("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + segmentManager.config.mode
                + ", mediation: " + segmentManager.config.mediation
                + ", segments: " + Collections.unmodifiableList(segmentManager.config.segments).size());
        AdSegment segment;
        if (segmentManager.config.isEnabled()) {
            segment = segmentManager.getCurrentSegment();
        } else {
            segmentManager.currentSegment = null;
            SharedPreferences segmentPrefs = segmentManager.context.getSharedPreferences("ad_segment_config", 0);
            SharedPreferences.Editor editor;
            if (segmentPrefs == null) {
                editor = null;
            } else {
                editor = segmentPrefs.edit();
            }
            if (editor != null) {
                editor.putString("segment_name", null);
                editor.apply();
            }
            segmentManager.stats.save(segmentManager.context);
            segment = null;
        }
    
        // The name is compared case-insensitively with the configured mediation. If the mediation
        // changed, the config is left as it is, since the provider is created only during setup.
        if(provider.getName().equalsIgnoreCase(unitIds.mediation)) {

            AdsConfig config = createAdConfig(unitIds, retryConfig);
            AdsConfig activeConfig = applySegmentConfig(config, segment);

            AdMediationManager.getInstance().setAdsConfig(activeConfig);
        }

        {
            // Same list updates as at the end of onRemoteConfigReady: both app-open lists are
            // merged, while disabled scenes are replaced.
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] include = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "AppOpenAdBlacklist"), null);
            if (include != null) {
                this.appOpenBlacklist.addAll(Arrays.asList(include));
            }
        }

        {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] exclude = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "AppOpenAdWhitelist"), null);
            if (exclude != null) {
                this.appOpenWhitelist.addAll(Arrays.asList(exclude));
            }
        }

        {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            String[] disable = remoteConfig.getStringArray(remoteConfig.buildKey("ads", "DisabledScenes"),
                    AdConfigLoader.initModules);
            if (disable != null) {
                this.disabledScenes.clear();
                this.disabledScenes.addAll(Arrays.asList(disable));
            }
        }
    }

    /**
     * Copies unit ids and retry settings into AdsConfig and turns a retry interval of 0 or less
     * into 500 ms. Example: -1 or 0 gives 500, while 2000 stays 2000.
     */
    public static AdsConfig createAdConfig(final UnitIds unitIds, final RetryConfig retryConfig) {
        final String mediationAppId = unitIds.mediationAppId;
        final String interstitialId = unitIds.interstitial;
        final String rewardedId = unitIds.nativeUnit;
        final String nativeId = unitIds.banner;
        final String rewardedInterstitialId = unitIds.appOpen;
        final String admobRewardedInterstitialId = unitIds.appOpenAdmobFallback;
        final boolean alwaysAdmobRewardedInterstitial = unitIds.appOpenAdmobAlwaysFallback;
        final long retryInterval = retryConfig.retryInterval <= 0L ? 500L : retryConfig.retryInterval;
        final boolean mute = retryConfig.mute;
        final boolean backgroundLoading = retryConfig.backgroundLoading;
        final boolean disableAdLoading = retryConfig.disableBackupAdLoading;
        final Set<String> testDeviceIds = retryConfig.admobWaterfallUnits;
        // The argument order must match the AdsConfig constructor. Most ids are Strings, so
        // swapping two of them still compiles.
        return new AdsConfig(
                interstitialId, rewardedId, nativeId,
                rewardedInterstitialId, admobRewardedInterstitialId, alwaysAdmobRewardedInterstitial,
                backgroundLoading, retryInterval,
                mute, disableAdLoading,
                mediationAppId,
                testDeviceIds);
    }

    /**
     * Returns the same config object when the segment is null. Otherwise it keeps the app id,
     * background loading, retry interval, mute, backup-loading flag and device ids from config,
     * and takes every unit id and both app-open fallback fields from the segment. A retry interval
     * of 0 or less becomes 500 ms.
     */
    public static AdsConfig applySegmentConfig(AdsConfig config, AdSegment segment) {
        if (segment == null) {
            return config;
        }

        final String mediationAppId = config.mediationAppId;
        final boolean backgroundLoading = config.backgroundLoading;
        final long retryInterval = config.retryInterval <= 0L ? 500L : config.retryInterval;
        final boolean mute = config.mute;
        final boolean disableAdLoading = config.disableBackupAdLoading;
        final Set<String> testDeviceIds = config.testDeviceIds;
        final String interstitialId = segment.interstitial;
        final String rewardedId = segment.nativeUnit;
        final String nativeId = segment.banner;
        final String rewardedInterstitialId = segment.appOpen;
        final String admobRewardedInterstitialId = segment.appOpenAdmobFallback;
        final boolean alwaysAdmobRewardedInterstitial = segment.appOpenAdmobAlwaysFallback;
        return new AdsConfig(
                interstitialId, rewardedId, nativeId,
                rewardedInterstitialId, admobRewardedInterstitialId, alwaysAdmobRewardedInterstitial,
                backgroundLoading, retryInterval,
                mute, disableAdLoading,
                mediationAppId,
                testDeviceIds);
    }

    static {
        LOG = Logger.getLogger(AdManager.class);
    }
}
