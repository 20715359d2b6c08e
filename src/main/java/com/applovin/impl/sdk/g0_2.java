package com.applovin.impl.sdk;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ads.mediation.AdRevenueReporter;
import ads.mediation.AppOpenAdManager;
import adtype.AdType;

/**
 * The app's merged lambda (not AppLovin code): reports the revenue of a shown MAX app-open ad
 * under its scene and impression id.
 */
public final class g0_2 implements MaxAdRevenueListener {
    public final AppOpenAdManager.MaxAppOpenAdLoader loader;
    public final String scene;
    public final String impressionId;

    public g0_2(AppOpenAdManager.MaxAppOpenAdLoader loader, String scene, String impressionId) {
        this.loader = loader;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        AdRevenueReporter.getInstance().reportMaxAdRevenue(this.loader.application, AdType.AppOpen, ad, this.scene, this.impressionId);
    }
}
