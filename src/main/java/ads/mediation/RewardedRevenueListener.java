/*
 * Forwards rewarded ad revenue to the shared reporter using the activity and impression id given
 * at construction; the scene is always the fixed value "R_VideoCompress" instead of one passed in
 * by a caller.
 */
package ads.mediation;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adtype.AdType;

public final class RewardedRevenueListener implements MaxAdRevenueListener {

    public final Activity activity;
    public final String impressionId;

    public RewardedRevenueListener(Activity activity, String impressionId) {
        this.activity = activity;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueReporter.getInstance()
                .reportMaxAdRevenue(activity, AdType.Rewarded, ad, "R_VideoCompress", impressionId);
    }
}
