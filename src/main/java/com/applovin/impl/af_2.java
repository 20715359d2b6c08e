package com.applovin.impl;

import android.view.ViewGroup;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import devicestatus.AdFailedToShowListener;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.jalrivia.ui.view.CompressQualitySeekBar;

import app.actions.JalriViaPreviewFragment;

import fancybattery.clean.security.phonemaster.R;

/**
 * Native ad of the device status screen: once loaded it is shown in the ad card.
 */
public final class af_2 implements AdMediationManager.NativeAdLoadedListener, CompressQualitySeekBar.QualityListener {
    public final DeviceStatusActivity activity;
    // Photo compress preview (P8): the quality seek bar's listener holds its fragment here.
    public final Object a;

    /**
     * Each constructor fills one of the two fields and leaves the other null.
     */
    public af_2(DeviceStatusActivity activity) {
        this.activity = activity;
        this.a = null;
    }

    public af_2(JalriViaPreviewFragment fragment) {
        this.activity = null;
        this.a = fragment;
    }

    @Override
    public final void onNativeAdLoaded() {
        AdMediationManager.NativeAdPresenter presenter = activity.adHandle;
        // With no presenter held by the activity, the loaded ad is not shown.
        if (presenter != null) {
            // The ad goes into cv_ad_container through the view_ads_native_3 layout and is tagged
            // "N_DeviceStatus".
            presenter.showAd((ViewGroup) activity.findViewById(R.id.cv_ad_container), new NativeAdView2(R.layout.view_ads_native_3), "N_DeviceStatus", new AdFailedToShowListener());
        }
    }
}
