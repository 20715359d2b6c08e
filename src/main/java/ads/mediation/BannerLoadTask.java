/*
 * Sets up one MAX banner inside a container and starts loading it. When run, it attaches the event
 * listener, sizes the view from the container's height mode, and attaches the revenue listener and
 * the scene extra. It then adds the view to the container and only afterwards calls loadAd, so
 * every callback is registered before the request.
 */
package ads.mediation;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import fancy.lib.common.ui.activity.AppBaseActivity;

import ads3.AdMediationManager;

public final class BannerLoadTask implements Runnable {

    public BannerLoadTask(BannerAdProvider bannerManager, MaxAdView adView, String scene,
                          AdMediationManager.BannerAdShowListener adShowListener,
                          ViewGroup adContainer, AppBaseActivity activity) {
        this.bannerManager = bannerManager;
        this.adView = adView;
        this.scene = scene;
        this.callback = adShowListener;
        this.container = adContainer;
        this.activity = activity;
    }

    public final BannerAdProvider bannerManager;
    public final MaxAdView adView;
    public final String scene;
    public final AdMediationManager.BannerAdShowListener callback;
    public final ViewGroup container;
    public final AppBaseActivity activity;

    @Override
    public void run() {
        adView.setListener(new BannerAdListener(bannerManager, scene, adView, callback));

        // The container must already have layout params, because their height mode decides the
        // banner sizing.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // A wrap-content container gets an adaptive banner with an explicit height: the SDK's
        // adaptive banner height for this activity, in dp, converted to pixels. The extra tells
        // MAX that the banner is adaptive.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            MaxAdFormat adFormat = MaxAdFormat.BANNER;
            int heightDp = adFormat.getAdaptiveSize(activity).getHeight();
            int heightPx = AppLovinSdkUtils.dpToPx(bannerManager.context, heightDp);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setExtraParameter("adaptive_banner", "true");
        } else {
            // A container with a set height is filled completely, and adaptive sizing is turned
            // off.
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setExtraParameter("adaptive_banner", "false");
        }

        // Set ad revenue listener
        adView.setRevenueListener(new BannerRevenueListener(bannerManager, activity, scene));
        adView.setLocalExtraParameter("scene", scene);
        container.addView(adView);
        // Load the adView
        adView.loadAd();
    }
}
