package com.applovin.impl;

import android.app.Activity;

import app.common.InterstitialUtil;
import app.core2.Logger;

/**
 * The app's merged lambda (not AppLovin code): interstitial callback of the clipboard manager's
 * clear action; the screen stays as it is whether the ad shows or not.
 */
public final class y8_2 implements InterstitialUtil.InterstitialCallback {
    public static final Logger LOG = Logger.getLogger(y8_2.class);

    @Override
    public final void onShown(Activity activity, String adId) {
        // Only logs the ad id; nothing on screen changes, shown or not.
        LOG.debug("Interstitial shown: " + adId);
    }
}
