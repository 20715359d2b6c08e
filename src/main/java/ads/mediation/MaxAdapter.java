/*
 * Implements AdsProvider with the AppLovin MAX SDK. The constructor creates one loader per ad
 * format from the application, and the create methods hand back those same instances. initialize
 * starts the SDK under a performance trace while an SdkInitPoller watches for readiness.
 * onSdkInitialized marks the adapter initialized, replays the mute and backup-ad settings
 * requested earlier, then resumes pending ads. setMuted and setDisableBackupAds only store their
 * flag until initialized is true, so a setting made before initialization is not lost.
 * setAdmobPlacements fills the AdRevenueReporter set that decides which revenue path reports an
 * impression.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.perf.metrics.Trace;

import fancy.battery.MainApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ads3.AdMediationManager;
import ads3.AdsConfig;
import ads3.AdsProvider;
import ads3.AdsUtils;
import ads3.InitCompleteCallback;
import app.core2.Logger;
import perf.PerformanceMonitor;

public final class MaxAdapter implements AdsProvider {
    public static final Logger LOGGER = Logger.create(MaxAdapter.class);
    public final Context context;
    /**
     * Main-looper handler on which SdkInitPoller posts its completion and timeout work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RewardedInterstitialProvider rewardedInterstitialProvider;
    public final InterstitialAdProvider interstitialProvider;
    public final NativeAdProvider2 nativeProvider;
    public final NativeAdProvider appOpenProvider;
    public final BannerAdProvider bannerProvider;
    public final AppOpenAdManager rewardedAdProvider;
    /**
     * Elapsed-realtime start of initialize, used only for the latency log. Starting at 10,000 ms
     * and completing at 12,350 ms logs 2350ms.
     */
    public long initStartTime = 0L;
    /**
     * Set by onSdkInitialized. Until then, setMuted and setDisableBackupAds keep their values in
     * the fields below without touching the SDK.
     */
    public boolean initialized = false;
    public boolean muted = false;
    public boolean disableBackupAds = false;

    public MaxAdapter(MainApplication application) {
        this.context = application.getApplicationContext();
        this.interstitialProvider = new InterstitialAdProvider();
        this.nativeProvider = new NativeAdProvider2();
        this.rewardedInterstitialProvider = new RewardedInterstitialProvider(context);
        this.appOpenProvider = new NativeAdProvider();
        this.bannerProvider = new BannerAdProvider(application);
        this.rewardedAdProvider = new AppOpenAdManager(application);
    }

    @Override
    public void initialize(String key, InitCompleteCallback initCallback) {
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder(key, context)
                        .setMediationProvider("max")
                        .build();
        LOGGER.debug("Max do initialize");
        PerformanceMonitor.getInstance();
        Trace trace = Trace.create("MaxMediationInit");
        trace.start();
        initStartTime = SystemClock.elapsedRealtime();
        AppLovinSdk.getInstance(context).initialize(initConfig, new com.applovin.impl.sdk.ad.s_2(trace));

        // The poller checks AppLovinSdk.isInitialized for up to 5 seconds and posts its outcome to
        // mainHandler.
        new SdkInitPoller(this, initCallback).start();
    }

    @Override
    public void setConsent() {
        AppLovinPrivacySettings.setHasUserConsent(true, context);
        AppLovinPrivacySettings.setDoNotSell(false, context);
    }

    @Override
    public void setTestMode(boolean enabled) {
        // This changes the Google Mobile Ads request configuration, not AppLovin settings. Each
        // call replaces the whole configuration, so turning test mode off also clears any other
        // values set there through MobileAds.
        if (enabled) {
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(AdsUtils.getAndroidIdHash(context)))
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        } else {
            // Clear the test device ids
            RequestConfiguration configuration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        settings.setVerboseLogging(debug);
    }

    @Override
    public void setAdmobPlacements(Set<String> placements) {
        // Edits the reporter singleton's set in place. The clear runs first, so each call replaces
        // rather than merges, and null leaves the set empty.
        HashSet<String> admobPlacements = AdRevenueReporter.getInstance().admobPlacements;
        admobPlacements.clear();
        if (null != placements) {
            admobPlacements.addAll(placements);
        }
    }

    /**
     * Static, and given the adapter explicitly. The order matters: settings are applied before
     * resumePendingAds, so resumed loads see them. Mute is only pushed when true, and backup-ad
     * ids only when disabling was requested.
     */
    public static void onSdkInitialized(MaxAdapter adapter, InitCompleteCallback completeCallback) {
        long costTime = SystemClock.elapsedRealtime() - adapter.initStartTime;
        LOGGER.debug("==> onSdkInitialized, latency: " + costTime + "ms, AppLovinSdk.initialized: " + AppLovinSdk.getInstance(adapter.context).isInitialized());
        adapter.initialized = true;
        if (adapter.muted) {
            AppLovinSdk.getInstance(adapter.context).getSettings().setMuted(adapter.muted);
        }
        if (adapter.disableBackupAds) {
            adapter.updateBackupAdUnitIds();
        }
        completeCallback.resumePendingAds();
    }

    @Override
    public String getName() {
        return "max";
    }

    @Override
    public void openAdInspector(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    @Override
    public AdMediationManager.BannerLoader createInterstitialAd() {
        return interstitialProvider;
    }

    @Override
    public AdMediationManager.InterstitialLoader createAppOpenAd() {
        return rewardedAdProvider;
    }

    @Override
    public AdMediationManager.RewardedLoader createRewardedInterstitialAd() {
        return rewardedInterstitialProvider;
    }

    @Override
    public AdMediationManager.AppOpenLoader createNativeAd() {
        return appOpenProvider;
    }

    @Override
    public AdMediationManager.NativeLoader createRewardedAd() {
        return nativeProvider;
    }

    @Override
    public AdMediationManager.BannerFactory createBannerAd() {
        return bannerProvider;
    }

    @Override
    public AdMediationManager.NativeAdPresenterImpl<?, ?, ?> createNativeAdPresenter() {
        return new MaxNativeAdPresenter();
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        // Before initialization the value is only stored; onSdkInitialized applies it later.
        if (initialized) {
            AppLovinSdk.getInstance(context).getSettings().setMuted(this.muted);
        }
    }

    @Override
    public void setDisableBackupAds(boolean disable) {
        this.disableBackupAds = disable;
        if (initialized) {
            updateBackupAdUnitIds();
        }
    }

    /**
     * When backup ads are disabled, writes the configured ad unit ids, joined with commas and no
     * trailing comma, to the SDK extra parameter "disable_b2b_ad_unit_ids". With no config or no
     * non-empty id, nothing is written. When backup ads are enabled, clears that parameter.
     */
    public void updateBackupAdUnitIds() {
        if (disableBackupAds) {
            AdsConfig config = AdMediationManager.getInstance().adsConfig;
            if (null != config) {
                String interstitialAdUnitId = config.interstitialAdUnitId;
                ArrayList<String> adUnitIds = new ArrayList<>();
                if (!TextUtils.isEmpty(interstitialAdUnitId)) {
                    adUnitIds.add(interstitialAdUnitId);
                }
                if (!TextUtils.isEmpty(null)) {
                    adUnitIds.add(null);
                }
                if (!adUnitIds.isEmpty()) {
                    // Joins the list: one id "abc" gives "abc", and "a" and "b" give "a,b".
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = adUnitIds.iterator();
                    if (it.hasNext()) {
                        while (true) {
                            sb.append(it.next());
                            if (!it.hasNext()) {
                                break;
                            }
                            sb.append(",");
                        }
                    }
                    String adUnitIdsStr = sb.toString();
                    LOGGER.debug("Disable backup ads loading, unitStr: " + adUnitIdsStr);
                    AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", adUnitIdsStr);
                }
            }
        } else {
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
            // The parameter is reset to null only if it was set before, so an unused key is left
            // untouched.
            if (settings.getExtraParameters().containsKey("disable_b2b_ad_unit_ids")) {
                settings.setExtraParameter("disable_b2b_ad_unit_ids", null);
            }
        }
    }
}
