/*
 * Requests a bidding query string from the ads SDK for one ad format and files it under a
 * per-format signal name. loadSignalForType picks the name from the enum ordinal and hands off to
 * loadSignal. loadSignal builds an ad request, pairs the tracker with the store, and passes a
 * QueryCallback to QueryInfo.generate. adRequestFactory must be assigned before any load call. The
 * query or error reaches the store later, through the callback.
 */
package ads.bidding;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import ads.SignalAdType;
import ads.request.AdRequestBuilder;
import signal.SignalCallbackPair;
import signal.SignalProvider;
import signal.SignalStore;

public final class BiddingSignalProvider extends SignalProvider {
    /**
     * Source of the AdRequest for each signal load; it is not set in this class and must be
     * assigned from outside.
     */
    public AdRequestBuilder adRequestFactory;

    @Override
    public final void loadSignal(Context context, String signalName, SignalAdType adType, a_2 adRequestTracker, SignalStore signalStore) {
        AdRequest adRequest = this.adRequestFactory.createBuilder().build();
        SignalCallbackPair signalCallbackPair = new SignalCallbackPair(adRequestTracker, signalStore);
        QueryCallback queryCallback = new QueryCallback();
        queryCallback.signalName = signalName;
        queryCallback.callbackPair = signalCallbackPair;
        // Returns before the query exists; QueryCallback later writes the result or error into
        // signalStore and updates the shared tracker.
        QueryInfo.generate(context, this.getAdFormat(adType), adRequest, queryCallback);
    }

    @Override
    public final void loadSignalForType(Context context, SignalAdType signalAdType, a_2 adRequestTracker, SignalStore signalStore) {
        String signalName;
        // Ordinals 0, 1 and 2 stand for interstitial, rewarded and banner, matching getAdFormat;
        // both switches must change together if the enum order changes.
        switch (signalAdType.ordinal()) {
            case 0:
                signalName = "gmaScarBiddingInterstitialSignal";
                break;
            case 1:
                signalName = "gmaScarBiddingRewardedSignal";
                break;
            case 2:
                signalName = "gmaScarBiddingBannerSignal";
                break;
            default:
                // Other ordinals still go through loadSignal, where getAdFormat pairs them with
                // AdFormat.UNKNOWN.
                signalName = "";
                break;
        }
        loadSignal(context, signalName, signalAdType, adRequestTracker, signalStore);
    }

    public final AdFormat getAdFormat(SignalAdType signalAdType) {
        switch (signalAdType.ordinal()) {
            case 0:
                return AdFormat.INTERSTITIAL;
            case 1:
                return AdFormat.REWARDED;
            case 2:
                return AdFormat.BANNER;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
