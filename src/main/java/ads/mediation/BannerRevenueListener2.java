/*
 * Forwards each paid-revenue event from a MAX ad to the shared revenue reporter, tagged with the
 * scene and impression id captured at construction.
 */
package ads.mediation;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import adtype.AdType;

public final class BannerRevenueListener2 implements MaxAdRevenueListener {

    public final ViewGroup container;
    public final String scene;
    public final String impressionId;

    public BannerRevenueListener2(ViewGroup container, String scene,
                                  String impressionId) {
        this.container = container;
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The container is held only for its context, which is read when revenue is paid rather
        // than at construction.
        AdRevenueReporter.getInstance()
                .reportMaxAdRevenue(container.getContext(), AdType.Native,
                        ad, scene, impressionId);
    }
}
