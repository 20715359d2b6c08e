package com.applovin.impl.sdk.ad;

import android.view.View;

import ads3.AdMediationManager;
import ads3.NativeAdView2;
import app.home.ToolsAdCallback;
import app.home.ToolsFragment;

import fancybattery.clean.security.phonemaster.R;

/**
 * The app's merged lambda (not AppLovin code), made with a target and a kind.
 * Kind 6 (ToolsFragment): its native ad has loaded; the placeholder gives way to the ad, shown in
 * the tools page's ad container for the "N_AdvanceTab" placement.
 */
public final class l_2 implements AdMediationManager.NativeAdLoadedListener {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onNativeAdLoaded() {
        // Only kind 6 is handled; other kinds throw.
        switch (kind) {
            case 6: {
                ToolsFragment fragment = (ToolsFragment) target;
                // A detached fragment or a missing ad skips showing, and the placeholder stays
                // visible.
                if (fragment.getActivity() == null || fragment.nativeAd == null) {
                    return;
                }
                // The container is made visible before the ad is placed in it.
                fragment.nativeAdPlaceholder.setVisibility(View.GONE);
                fragment.adContainer.setVisibility(View.VISIBLE);
                fragment.nativeAd.showAd(fragment.adContainer, new NativeAdView2(R.layout.view_ads_native_3), "N_AdvanceTab", new ToolsAdCallback(fragment));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
