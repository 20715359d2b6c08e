package io.bidmachine.ads.networks.gam_dynamic;

import android.view.View;

import ads3.AdMediationManager;
import ads3.NativeAdView2;
import adlisteners.NativeAppOpenListener;
import fancy.lib.ads.ui.activity.NativeAppOpenActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * The app's merged lambda (not BidMachine code): when the native app-open ad has loaded, shows it
 * in place of the placeholder.
 */
public final class q_2 implements AdMediationManager.NativeAdLoadedListener {
    public final NativeAppOpenActivity activity;

    public q_2(NativeAppOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded() {
        NativeAppOpenActivity activity = this.activity;
        // If the activity holds no ad, nothing changes and the placeholder stays shown.
        if (activity.ad == null) {
            return;
        }
        // The container is made visible before the ad is shown, so the ad lays out in a visible
        // view.
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.placeholderContainer.setVisibility(View.GONE);
        activity.ad.showAd(activity.adContainer, new NativeAdView2(R.layout.view_ads_native_app_1), activity.sceneId,
                new NativeAppOpenListener(activity));
    }
}
