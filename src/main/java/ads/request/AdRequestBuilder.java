/*
 * Builds AdMob requests that carry the request agent taken from settings and a fixed extras bundle
 * for the AdMob adapter. msg is set as the ad string only when it is not empty.
 */
package ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import coroutine.bridge.FlowAdapter;

import extras.ExtrasFactory;

public final class AdRequestBuilder {
    public FlowAdapter settings;

    public final AdRequest buildRequest(String msg) {
        if (msg.isEmpty()) {
            return createBuilder().build();
        }
        return createBuilder().setAdString(msg).build();
    }

    public final AdRequest.Builder createBuilder() {
        AdRequest.Builder ab = new AdRequest.Builder()
                .setRequestAgent((String) settings.upstream);
        return ab.addNetworkExtrasBundle(AdMobAdapter.class,
                 ExtrasFactory.bundleOf("query_info_type", "requester_type_5"));
    }
}
