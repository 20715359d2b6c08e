/*
 * Reports revenue for a shown Admob app open ad. Each paid event is joined with the AdUnitConfig
 * that AppOpenAdManager.showAd stored on the loader. It is then passed to AdRevenueReporter with
 * the ad's unit id, its response info and a text label for the value's precision.
 */
package ads.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adtype.AdType;

/**
 * Revenue listener.
 */
public final class AdmobPaidEventForwarder implements OnPaidEventListener {

    public AdmobPaidEventForwarder(AppOpenAdManager.AdmobAppOpenAdLoader loader, AppOpenAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    public final AppOpenAdManager.AdmobAppOpenAdLoader loader;
    public final AppOpenAd ad;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdUnitConfig config = loader.showListener;
        // No report is made while showListener is null, that is, before any show has set it on
        // this loader.
        if (config != null) {
            AppOpenAdManager provider = config.loader;
            String scene = config.unitId;
            String impressionId = config.placement;

            AdRevenueReporter reporter = AdRevenueReporter.getInstance();
            String adUnitId = ad.getAdUnitId();
            int precisionType = adValue.getPrecisionType();
            // Maps the SDK precision code to a label: 1 gives "estimated", 2 gives
            // "publisher_defined" and 3 gives "exact". Any other value, for example 0, gives
            // "undefined".
            String precision = precisionType == 1 ? "estimated"
                    : precisionType == 2 ? "publisher_defined"
                    : precisionType == 3 ? "exact" : "undefined";
            reporter.reportAdmobAdRevenue(provider.context, "admob", AdType.AppOpen, "app_open_unit",
                    adUnitId, adValue, precision,
                    scene, impressionId, ad.getResponseInfo());
        }
    }
}
