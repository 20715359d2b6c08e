package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import ads.mediation.AdRevenueReporter;
import adtype.AdType;
import app.core2.Logger;

/**
 * Passes AdMob paid events on to the revenue reporter, and logs failed shows.
 */
public final class AdEventReporter {
    public static final Logger LOG = new Logger("AdmobAdEventReporter");

    /**
     * Revenue of one AdMob impression; the precision type becomes the reporter's precision name.
     */
    public static void reportPaid(Context context, AdType adType, String adUnitId, ResponseInfo responseInfo, AdValue adValue, String scene, String sessionId) {
        String precision;
        // AdMob precision codes map 1 to estimated, 2 to publisher_defined and 3 to exact. Any
        // other code is reported as unknown.
        switch (adValue.getPrecisionType()) {
            case 1:
                precision = "estimated";
                break;
            case 2:
                precision = "publisher_defined";
                break;
            case 3:
                precision = "exact";
                break;
            default:
                precision = "unknown";
                break;
        }
        // The ad unit id fills two of the reporter's arguments.
        AdRevenueReporter.getInstance().reportAdmobAdRevenue(context, "admob", adType, adUnitId, adUnitId, adValue, precision, scene, sessionId, responseInfo);
    }

    public static void reportShowFailure(ResponseInfo responseInfo) {
        LOG.warn("Ad failed to show, ad source name: " + AdmobUtils.getSourceName(responseInfo), null);
    }
}
