/*
 * Reports revenue from one shown app-open ad. showAd creates it with the ad, the scene and the
 * per-show placement ID. onPaidEvent sends the ad's unit ID, response info and paid value to
 * AdEventReporter as AdType.AppOpen, reading the context from the provider when the event fires.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adtype.AdType;

public final class AdmobAppOpenPaidListener implements OnPaidEventListener {

    public final AdmobAppOpenAdProvider appOpenProvider;

    public final AppOpenAd appOpenAd;

    public final String scene;

    /**
     * Kept so the placement reported here matches the one given to the show, click and close
     * events of the same impression.
     */
    public final String placement;

    public AdmobAppOpenPaidListener(AdmobAppOpenAdProvider admobAppOpenAdProvider, AppOpenAd appOpenAd, String str, String str2) {
        this.appOpenProvider = admobAppOpenAdProvider;
        this.appOpenAd = appOpenAd;
        this.scene = str;
        this.placement = str2;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        Context context = this.appOpenProvider.context;
        AppOpenAd appOpenAd = this.appOpenAd;
        String adUnitId = appOpenAd.getAdUnitId();
        ResponseInfo responseInfo = appOpenAd.getResponseInfo();
        AdEventReporter.reportPaid(context, AdType.AppOpen, adUnitId, responseInfo, adValue, this.scene, this.placement);
    }
}
