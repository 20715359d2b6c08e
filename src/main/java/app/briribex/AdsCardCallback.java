/*
 * Handles two kinds of callback through one shared target object: a permission result goes to a
 * scan-preparation activity, and a native ad load completion goes to an ads card view. On ad load,
 * remote config decides whether the card's remove-ads button is shown, keyed by the card item's
 * text. The construction timestamp lets the ad be shown no sooner than 1000 ms after this callback
 * was made when the delay flag is on.
 */
package app.briribex;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import app.remoteconfig.ConfigValueResolver;
import app.remoteconfig.JsonConfigNode;
import app.remoteconfig.RemoteConfig;
import app.permission.PermissionRequester;

import com.ironsource.di_2;

import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import fancy.lib.common.taskresult.view.AdsCardView;

import ads2.AdConfigLoader;


import app.core2.Logger;
import app.notification2.ItemInfo;
import ads3.AdMediationManager;

public final class AdsCardCallback implements PermissionRequester.PermissionResultListener, AdMediationManager.NativeAdLoadedListener {
    /**
     * Cast to whichever type the invoked callback needs, so it must be the matching object or a
     * ClassCastException follows.
     */
    public final Object target;
    /**
     * When the card asked for its native ad; the callback is made just before the load starts.
     */
    public final long loadStartTime;

    public AdsCardCallback(Object target) {
        this.target = target;
        this.loadStartTime = SystemClock.elapsedRealtime();
    }

    @Override  // app.permission.PermissionRequester.PermissionResultListener
    public void onPermissionResult(boolean granted) {
        PrepareScanVirusActivity activity = (PrepareScanVirusActivity) this.target;
        // Static read; only touches the activity class.
        Logger logger = PrepareScanVirusActivity.logger;
        // The grant flag is passed straight through; the activity decides what a denial means.
        activity.proceedToScan(granted);
    }



    @Override  // ads3.AdMediationManager.NativeAdLoadedListener
    public void onNativeAdLoaded() {
        AdsCardView cardView = (AdsCardView) this.target;
        // Does nothing for a null context or a finishing activity; a non-activity context always
        // passes.
        if (cardView.appContext != null && (!(cardView.appContext instanceof Activity) || !((Activity) cardView.appContext).isFinishing())) {
            ItemInfo itemInfo = cardView.getData();
            if (itemInfo != null) {
                // Static read; only touches the loader class.
                Logger logger = AdConfigLoader.log;
                // Looks up ads.ConfigTiny -> ShowRemoveAdsButton -> <item text> in remote config.
                JsonConfigNode configNode = RemoteConfig.getInstance().getJsonConfig("ads", "ConfigTiny", null);
                boolean showRemoveAds;
                // With no ads config node the button stays hidden.
                if (configNode == null) {
                    showRemoveAds = false;
                } else {
                    String[] keys = {"ShowRemoveAdsButton", itemInfo.text};
                    ConfigValueResolver resolver = configNode.resolver;
                    Object value = resolver.getValue(configNode.data, keys);
                    String valueText;
                    // Non-string values become text via String.valueOf; a missing value reaches
                    // the parser as null and falls back to false.
                    if (value instanceof String) {
                        valueText = (String) value;
                    } else if (value != null) {
                        valueText = String.valueOf(value);
                    } else {
                        valueText = null;
                    }
                    showRemoveAds = resolver.valueParser.parseBoolean(valueText, false);
                }
                cardView.removeAdsView.setVisibility(showRemoveAds ? View.VISIBLE : View.GONE);
                long loadAdCostDuration = SystemClock.elapsedRealtime() - this.loadStartTime;
                // Example: flag on and load took 300 ms, so the ad is posted 700 ms later; at
                // exactly 1000 ms it is posted with zero delay.
                if (!RemoteConfig.getInstance().getBoolean("ads", "DelayToShowTaskResultNativeAd", false) || loadAdCostDuration > 1000L) {
                    cardView.showAd(itemInfo.text);
                    return;
                }
                cardView.postDelayed(new di_2(1, cardView, itemInfo), 1000L - loadAdCostDuration);
                return;
            }
            // The card's data must be set before the ad finishes loading.
            throw new IllegalStateException("Data is not set.");
        }
    }
}
