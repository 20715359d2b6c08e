package io.bidmachine.media3.extractor.text;

import android.app.Activity;
import android.content.Intent;

import ads3.AdMediationManager;
import ads3.AdsConfig;
import adtype.AdType;
import mediation.AdLifecycleTracker;

/**
 * The app's merged lambda (not BidMachine code): when the app comes back to the front, opens the
 * back-to-front landing screen, which shows the app-open ad, if an app-open ad may be shown.
 */
public final class a_2 implements AdLifecycleTracker.Listener {
    @Override
    public final void onAppBackToFront(Activity activity) {
        AdMediationManager manager = AdMediationManager.getInstance();
        AdsConfig config = manager.adsConfig;
        // With no config or landing class there is nothing to open. Returning to the landing
        // screen itself must not open it again.
        if (config == null || config.backToFrontActivityClass == null || config.backToFrontActivityClass.isInstance(activity)) {
            return;
        }
        if (!manager.canShowAd(AdType.AppOpen, "O_AppBackToFront")) {
            return;
        }
        Intent intent = new Intent(activity, config.backToFrontActivityClass);
        activity.startActivity(intent);
        // Zero animations, so the landing screen appears without a visible transition.
        activity.overridePendingTransition(0, 0);
    }
}
