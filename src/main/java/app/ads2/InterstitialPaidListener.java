/*
 * Forwards AdMob paid events for one interstitial display to the revenue reporter, tagged with the
 * scene and the session id created for that display in showAd.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adtype.AdType;

public final class InterstitialPaidListener implements OnPaidEventListener
{

    public InterstitialPaidListener(AdmobInterstitialProvider admobInterstitialProvider, InterstitialAd interstitialAd, String scene, String sessionId)
    {
        provider = admobInterstitialProvider;
        this.interstitialAd = interstitialAd;
        this.scene = scene;
        this.sessionId = sessionId;
    }

    @Override
    public final void onPaidEvent(AdValue adValue)
    {
        // Micros are scaled to whole units for the log only, so 2500000 micros logs as 2.5; the
        // raw AdValue goes to the reporter.
        AdmobInterstitialProvider.LOG.info("onPaidEventListener, adValue: " + adValue.getValueMicros() * 1.0 / 1E06 + ", currency: " + adValue.getCurrencyCode());
        Context context = provider.context;
        // The ad unit id and response info come from the ad object itself, not from the current
        // configuration.
        String s = interstitialAd.getAdUnitId();
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        AdEventReporter.reportPaid(context, AdType.Interstitial, s, responseInfo, adValue, scene, sessionId);
    }

    public final AdmobInterstitialProvider provider;
    public final InterstitialAd interstitialAd;
    public final String scene;
    public final String sessionId;
}
