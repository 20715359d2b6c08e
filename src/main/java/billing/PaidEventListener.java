package billing;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adtype.AdType;
import app.ads2.AdEventReporter;
import app.ads2.AdmobRewardedAdProvider;

/**
 * Reports the revenue of one shown AdMob rewarded ad.
 */
public final class PaidEventListener implements OnPaidEventListener {
    public final AdmobRewardedAdProvider provider;
    public final RewardedAd ad;
    public final String requestId;

    public PaidEventListener(AdmobRewardedAdProvider provider, RewardedAd ad, String requestId) {
        this.provider = provider;
        this.ad = ad;
        this.requestId = requestId;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        String adUnitId = this.ad.getAdUnitId();
        // The placement name is fixed, so all revenue this listener reports is attributed to it.
        // The ad unit and response are read from the ad at event time.
        AdEventReporter.reportPaid(this.provider.appContext, AdType.Rewarded, adUnitId, this.ad.getResponseInfo(), adValue, "R_VideoCompress", this.requestId);
    }
}
