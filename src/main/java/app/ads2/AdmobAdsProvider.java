/*
 * Adapts Google Mobile Ads to the mediation layer's AdsProvider interface. The constructor builds
 * one loader per ad format, each from the application. The create methods hand back those same
 * stored instances, so every caller of a given create method shares one loader. Initialization is
 * asynchronous: initialize starts a background thread and an AdmobInitTimer. The initialized flag,
 * set by AdmobInitListener, is what the timer polls and what setMuted checks before touching the
 * SDK.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import ads3.AdMediationManager;
import ads3.AdsProvider;
import ads3.AdsUtils;
import ads3.InitCompleteCallback;

import adinspector.AdInspectorListener;

import app.core2.Logger;

import fancy.battery.MainApplication;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AdmobAdsProvider implements AdsProvider {
    public static final Logger log = Logger.forClass(AdmobAdsProvider.class);
    public final Context context;
    public final AdmobInterstitialProvider interstitialAdProvider;
    public final AdmobNativeAdProvider nativeAdProvider;
    public final AdmobRewardedAdProvider rewardedAdProvider;
    public final AdmobRewardedInterstitialAdProvider rewardedInterstitialAdProvider;
    public final AdmobBannerProvider bannerAdProvider;
    /**
     * Volatile because it is written from the SDK's initialization callback and read by the
     * timer's ticks and by setMuted, possibly on other threads.
     */
    public volatile boolean initialized;
    /**
     * Last value requested through setMuted; before initialization it lives only in this field.
     */
    public boolean muted = false;
    public final AdmobAppOpenAdProvider appOpenAdProvider;

    public AdmobAdsProvider(MainApplication context) {
        // Keeps the application context, which setTestMode reads to hash the device ID.
        this.context = context.getApplicationContext();
        this.interstitialAdProvider = new AdmobInterstitialProvider(context);
        this.nativeAdProvider = new AdmobNativeAdProvider();
        this.rewardedAdProvider = new AdmobRewardedAdProvider(context);
        this.rewardedInterstitialAdProvider = new AdmobRewardedInterstitialAdProvider(context);
        this.bannerAdProvider = new AdmobBannerProvider(context);
        this.appOpenAdProvider = new AdmobAppOpenAdProvider(context);
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.NativeAdPresenterImpl<?, ?, ?> createNativeAdPresenter() {
        return new AdmobNativePresenter();
    }

    @Override // ads3.AdsProvider
    public final void setDebug(boolean debug) {
        // Logging can't be toggled from code here, so the flag is ignored and only a warning is
        // written.
        log.warn("Admob does not support enable log programmatically", null);
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.AppOpenLoader createNativeAd() {
        return this.nativeAdProvider;
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.BannerLoader createInterstitialAd() {
        return this.interstitialAdProvider;
    }

    /**
     * Left empty; AdMob reports its own revenue, and test devices are set through setTestMode.
     */
    @Override // ads3.AdsProvider
    public final void setAdmobPlacements(Set<String> ids) {
    }

    @Override // ads3.AdsProvider
    public final void setDisableBackupAds(boolean disable) {
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.BannerFactory createBannerAd() {
        return this.bannerAdProvider;
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.NativeLoader createRewardedAd() {
        return this.rewardedAdProvider;
    }

    @Override // ads3.AdsProvider
    public final String getName() {
        return "admob";
    }

    @Override // ads3.AdsProvider
    public final void setMuted(boolean muted) {
        this.muted = muted;
        // MobileAds is told about the mute state only once the SDK has finished initializing;
        // earlier calls just record it.
        if (this.initialized) {
            MobileAds.setAppMuted(this.muted);
        }
    }

    @Override // ads3.AdsProvider
    public final void initialize(String str, InitCompleteCallback initCompleteCallback) {
        log.info("==> initialize");
        // Returns at once when initialization has already completed; the flag is set only by
        // AdmobInitListener, so calls made before that proceed.
        if (this.initialized) {
            return;
        }
        // Runs a task built from this provider on a new thread, off the caller's thread.
        new Thread(new com.ironsource.lifecycle.d_2(this, 2)).start();
        // Starts the five-second poll that passes the callback on to the main thread once
        // initialized is seen or the time runs out.
        new AdmobInitTimer(this, initCompleteCallback).start();
    }

    @Override // ads3.AdsProvider
    public final void setConsent() {
    }

    @Override // ads3.AdsProvider
    public final void openAdInspector(Activity activity) {
        MobileAds.openAdInspector(activity, new AdInspectorListener());
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.RewardedLoader createRewardedInterstitialAd() {
        return this.rewardedInterstitialAdProvider;
    }

    @Override // ads3.AdsProvider
    public final AdMediationManager.InterstitialLoader createAppOpenAd() {
        return this.appOpenAdProvider;
    }

    @Override // ads3.AdsProvider
    public final void setTestMode(boolean testMode) {
        // Test mode registers the hashed Android ID of this device as the only test device.
        if (testMode) {
            List<String> testDeviceIds = Collections.singletonList(AdsUtils.getAndroidIdHash(this.context));
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            return;
        }
        // Turning test mode off installs an empty configuration, which replaces any earlier test
        // device list, so calling true and then false leaves no test devices.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }
}
