/*
 * Helpers shared by the AdMob providers: one reads the mediation source name from a load response
 * for logging, and one adds the cached activity entries to an ad request as content URLs.
 */
package app.ads2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;

import ads3.AdsActivityCache;

import app.core2.Logger;

public final class AdmobUtils {

    public static final Logger LOG = new Logger("AdmobUtils");

    public static String getSourceName(final ResponseInfo info) {
        // Returns null when there is no response or no loaded-adapter info; callers pass the
        // result straight into a log line.
        if (info == null) return null;
        AdapterResponseInfo adapterInfo = info.getLoadedAdapterResponseInfo();
        if (adapterInfo == null) return null;
        return adapterInfo.getAdSourceName();
    }

    public static void applyContentUrls(AdRequest.Builder builder) {
        final ArrayList<String> activities = AdsActivityCache.getInstance().copyActivities();
        // With no cached entries, the builder is left untouched.
        if (activities.isEmpty()) return;

        // One entry goes to setContentUrl; two or more, for example ["a", "b"], go as a whole list
        // to setNeighboringContentUrls.
        if (activities.size() == 1) {
            builder.setContentUrl(activities.get(0));
            AdLogHelper.appendAndLog(
                    new StringBuilder("Request ad and add content url: "),
                    activities.get(0),
                    LOG);
        } else {
            builder.setNeighboringContentUrls(activities);
            LOG.debug("Request ad and add content url: " + Arrays.toString(activities.toArray(new String[0])));
        }
    }
}
