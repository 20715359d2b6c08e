/*
 * Relays the full-screen events of one shown Admob app open ad to the caller's AdListener2. On
 * showing, dismissal and show failure it first clears the loader's appOpenAd, so the ad is not
 * offered again and the loader reports not ready. Clicks are passed on, while impressions are only
 * logged.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads3.AdMediationManager;
import app.core2.Logger;

public final class AdmobFullScreenCallback extends FullScreenContentCallback {

    public AdmobFullScreenCallback(AppOpenAdManager.AdmobAppOpenAdLoader loader,
                                   AdMediationManager.AdListener2 callback, AppOpenAd ad) {
        this.loader = loader;
        this.callback = callback;
        this.ad = ad;
    }

    public final AppOpenAdManager.AdmobAppOpenAdLoader loader;
    public final AdMediationManager.AdListener2 callback;
    public final AppOpenAd ad;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before onAdClosed because the close handler in AppOpenAdManager calls doLoadAd.
        // That reload returns early while isReady still sees a stored ad.
        loader.appOpenAd = null;
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() +
                ", msg: " + adError.getMessage(), null);
        loader.appOpenAd = null;
        callback.onAdFailedToShow();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        LOG.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
        loader.appOpenAd = null;
        callback.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        LOG.debug("==> onAdClicked");
        callback.onAdClicked();
    }

    @Override
    public void onAdImpression() {
        // Impressions are not forwarded, so AdListener2 gets no impression event from this class.
        LOG.debug("==> onAdImpression");
    }

    private static final Logger LOG = AppOpenAdManager.AdmobAppOpenAdLoader.LOG;
}
