/*
 * Relays the display events of a shown MAX app open ad to the caller's AdListener2, while the load
 * callbacks are inherited as final no-ops. Clicks and display are forwarded as they are. Hiding
 * and display failure also clear the loader's maxAppOpenAd so the ad is not shown again.
 */
package ads.mediation;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads3.AdMediationManager;
import app.core2.Logger;

public final class MaxAppOpenShowListener extends AppOpenAdManager.MaxAdLoadListenerAdapter {

    public MaxAppOpenShowListener(AppOpenAdManager.MaxAppOpenAdLoader ad, String scene,
                                  AdMediationManager.AdListener2 callback) {
        this.ad = ad;
        this.scene = scene;
        this.callback = callback;
    }

    public final AdMediationManager.AdListener2 callback;
    public final AppOpenAdManager.MaxAppOpenAdLoader ad;
    public final String scene;

    @Override
    public void onAdClicked(MaxAd maxAd) {
        LOG.debug("==> onAdClicked, scene: " + scene);
        callback.onAdClicked();
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The callback runs first, while maxAppOpenAd still refers to the shown ad; the field is
        // cleared right after it.
        LOG.debug("==> onAdHidden, scene: " + scene);
        callback.onAdClosed();
        ad.maxAppOpenAd = null;
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // Unlike the Admob path, the ad stays on the loader after display until it is hidden or
        // fails to display.
        LOG.debug("==> onAdDisplayed, scene: " + scene);
        callback.onAdShowed();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, @NonNull MaxError error) {
        LOG.error("==> onAdDisplayFailed, errCode: " + error.getCode() + ", msg: " + error.getMessage() +
                ", scene: " + scene, null);
        callback.onAdFailedToShow();
        ad.maxAppOpenAd = null;
    }

    private static final Logger LOG = AppOpenAdManager.MaxAppOpenAdLoader.LOG;
}
