/*
 * Handles the events of one MAX banner view for a given scene. Each successful load creates a new
 * impression id and stores it on the BannerAdProvider as sessionId and on the view as a local
 * extra. Later click, display and revenue events of that banner therefore carry the same id.
 * Display and click events go to every registered AdEventListener. Load and display failures go to
 * the show listener when one was given; hide, collapse and expand are only logged.
 */
package ads.mediation;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.UUID;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import adtype.AdType;
import app.core2.Logger;

public final class BannerAdListener implements MaxAdViewAdListener {

    public BannerAdListener(BannerAdProvider manager, String scene, MaxAdView adView,
                            AdMediationManager.BannerAdShowListener showListener) {
        this.manager = manager;
        this.scene = scene;
        this.adView = adView;
        this.callback = showListener;
    }

    public final BannerAdProvider manager;
    public final String scene;
    public final AdMediationManager.BannerAdShowListener callback;
    public final MaxAdView adView;

    @Override
    public void onAdClicked(MaxAd ad) {
        LOG.debug("==> onAdClicked, scene: " + scene);
        for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
            // Uses the provider's current sessionId, which is kept on the provider rather than per
            // view and comes from the latest onAdLoaded.
            eventListener.onAdClicked(AdType.Banner, scene, manager.sessionId);
        }
    }

    @Override
    public void onAdLoadFailed(String s, @NonNull MaxError error) {
        LOG.debug("==> onAdLoadFailed, errCode: " + error.getCode() + ", errMsg: " + error.getMessage() + ", scene: " + scene);
        // Failures are passed on only when a show listener was given.
        if (callback != null) {
            callback.onAdFailedToShow();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        LOG.debug("==> onAdDisplayed, scene: " + scene);
        callback.onAdShowed();
        for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
            eventListener.onAdShowed(AdType.Banner, scene, manager.sessionId);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, @NonNull MaxError error) {
        LOG.debug("==> onAdDisplayFailed, errCode: " + error.getCode() + ", errMsg: " + error.getMessage() + ", scene: " + scene);
        if (callback != null) {
            callback.onAdFailedToShow();
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        LOG.debug("==> onAdHidden, scene: " + scene);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        LOG.debug("==> onAdCollapsed");
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        LOG.debug("==> onAdExpanded");
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LOG.debug("==> onAdLoaded, scene: " + scene + ", revenue: " + ad.getRevenue());
        // A new id is created on every load. Example: after two loads in a row, revenue and clicks
        // reported after the second load use the second id.
        String impressionId = UUID.randomUUID().toString();
        manager.sessionId = impressionId;
        adView.setLocalExtraParameter("impression_id", impressionId);
        for (AdEventListener eventListener : AdEventListenerRegistry.getInstance().getListeners()) {
            eventListener.onAdLoaded(AdType.Banner);
        }
    }

    private static final Logger LOG = BannerAdProvider.logger;
}
