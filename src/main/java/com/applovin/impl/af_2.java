package com.applovin.impl;

import android.view.ViewGroup;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import devicestatus.AdFailedToShowListener;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Native ad of the device status screen: once loaded it is shown in the ad card.
 */
public final class af_2 implements AdMediationManager.NativeAdLoadedListener {
    public final DeviceStatusActivity activity;

    public af_2(DeviceStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded() {
        AdMediationManager.NativeAdPresenter presenter = activity.adHandle;
        if (presenter != null) {
            presenter.showAd((ViewGroup) activity.findViewById(R.id.cv_ad_container), new NativeAdView2(R.layout.view_ads_native_3), "N_DeviceStatus", new AdFailedToShowListener());
        }
    }
}
