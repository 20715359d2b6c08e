/*
 * Forwards each paid MAX banner revenue event to AdRevenueReporter with the activity and scene
 * given at creation. The impression id is read from the provider's sessionId when the payment
 * arrives, so it is the id set by the latest onAdLoaded.
 */
package ads.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import fancy.lib.common.ui.activity.AppBaseActivity;

import adtype.AdType;

public final class BannerRevenueListener implements MaxAdRevenueListener {

    public BannerRevenueListener(BannerAdProvider manager, AppBaseActivity activity, String scene) {
        this.manager = manager;
        this.activity = activity;
        this.scene = scene;
    }

    public final BannerAdProvider manager;
    public final AppBaseActivity activity;
    public final String scene;

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        AdRevenueReporter.getInstance().reportMaxAdRevenue(activity, AdType.Banner, maxAd, scene,
                manager.sessionId);
    }
}
