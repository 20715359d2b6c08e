/*
 * Reports each paid event of a banner to AdEventReporter as AdType.Banner, using the view's unit
 * ID and response info and the scene given at creation.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import adtype.AdType;

public final class AdmobBannerPaidListener implements OnPaidEventListener {

    public final AdmobBannerProvider bannerProvider;

    public final AdView adView;

    public final String scene;

    public AdmobBannerPaidListener(AdmobBannerProvider admobBannerProvider, AdView adView, String str) {
        this.bannerProvider = admobBannerProvider;
        this.adView = adView;
        this.scene = str;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        AdmobBannerProvider bannerProvider = this.bannerProvider;
        Context context = bannerProvider.context;
        AdView adView = this.adView;
        String adUnitId = adView.getAdUnitId();
        ResponseInfo responseInfo = adView.getResponseInfo();
        // The provider's sessionId is read when the event fires, not when this listener was built,
        // so it follows later changes to that field.
        String impressionId = bannerProvider.sessionId;
        AdEventReporter.reportPaid(context, AdType.Banner, adUnitId, responseInfo, adValue, this.scene, impressionId);
    }
}
