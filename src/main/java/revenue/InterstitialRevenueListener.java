package revenue;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import ads.mediation.AdRevenueReporter;
import adtype.AdType;

/**
 * Reports the revenue of one shown MAX interstitial under its scene and impression id.
 */
public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    public final Activity activity;
    public final String scene;
    public final String impressionId;

    /**
     * One listener per shown ad. scene and impressionId tie the reported revenue to that one
     * showing.
     */
    public InterstitialRevenueListener(Activity activity, String scene, String impressionId) {
        this.activity = activity;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        // Always reported as AdType.Interstitial.
        AdRevenueReporter.getInstance().reportMaxAdRevenue(this.activity, AdType.Interstitial, ad, this.scene, this.impressionId);
    }
}
