package com.applovin.impl.sdk.ad;

import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.perf.metrics.Trace;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;

import fancybattery.clean.security.phonemaster.R;

import selmemex.SelmeMexAdShowListener;

/**
 * The app's merged lambda (not AppLovin code): ends the MAX init trace once the SDK reports ready;
 * built with the game booster screen, shows its native ad in the ad card once one is loaded.
 */
public final class s_2 implements AppLovinSdk.SdkInitializationListener, AdMediationManager.NativeAdLoadedListener {
    public final Trace trace;
    public final SelmeMexMainActivity activity;

    /**
     * Each constructor sets one field and leaves the other null.
     */
    public s_2(Trace trace) {
        this.trace = trace;
        this.activity = null;
    }

    public s_2(SelmeMexMainActivity activity) {
        this.trace = null;
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Needs an instance built with a Trace; otherwise trace is null here.
        this.trace.stop();
    }

    @Override
    public final void onNativeAdLoaded() {
        // Skips when built with a Trace, when the screen is finishing, or when no ad is held.
        if (activity == null || activity.isFinishing() || activity.adHandle == null) {
            return;
        }
        // The container is looked up on each load.
        ViewGroup container = activity.findViewById(R.id.cv_ad_container);
        activity.adHandle.showAd(container, new NativeAdView2(R.layout.view_ads_native_3), "N_SelmeMex", new SelmeMexAdShowListener());
    }
}
