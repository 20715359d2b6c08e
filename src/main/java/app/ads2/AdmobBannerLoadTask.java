/*
 * Attaches a prepared AdView to a container and starts its load. run sets the unit ID, adds the
 * view and sizes an anchored adaptive banner to the container's width. It then wires the ad and
 * paid listeners and sends a request with the shared content URLs applied.
 */
package app.ads2;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads3.AdMediationManager;

import fancy.lib.common.ui.activity.AppBaseActivity;

public final class AdmobBannerLoadTask implements Runnable {

    public final AdmobBannerProvider bannerProvider;

    public final AdView adView;

    public final String adUnitId;

    public final ViewGroup container;

    public final AppBaseActivity activity;

    public final String scene;

    public final AdMediationManager.BannerAdShowListener listener;

    public AdmobBannerLoadTask(AdmobBannerProvider admobBannerProvider, AdView adView, String str, ViewGroup viewGroup, AppBaseActivity appBaseActivity, String str2, AdMediationManager.BannerAdShowListener bannerAdShowListener) {
        this.bannerProvider = admobBannerProvider;
        this.adView = adView;
        this.adUnitId = str;
        this.container = viewGroup;
        this.activity = appBaseActivity;
        this.scene = str2;
        this.listener = bannerAdShowListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdView adView = this.adView;
        adView.setAdUnitId(this.adUnitId);
        ViewGroup container = this.container;
        container.addView(adView);
        float density = container.getResources().getDisplayMetrics().density;
        // The SDK takes the width in dp, so pixels are divided by density: a 1080 px container at
        // density 2.75 gives 392. Before layout getWidth() is 0, which makes the width 0.
        int adWidth = (int) (container.getWidth() / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
        AdmobBannerProvider.LOG.debug("adContainer.width: " + container.getWidth() + ", adSize: " + adSize);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdmobBannerListener(this.bannerProvider, this.scene, adView, this.listener));
        adView.setOnPaidEventListener(new AdmobBannerPaidListener(this.bannerProvider, adView, this.scene));
        AdRequest.Builder builder = new AdRequest.Builder();
        AdmobUtils.applyContentUrls(builder);
        // The unit ID and size are both set before loadAd, since the banner view needs them before
        // it can request.
        adView.loadAd(builder.build());
    }
}
