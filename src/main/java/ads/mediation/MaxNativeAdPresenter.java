/*
 * Renders a bound MAX native ad into a container for a scene. showAd checks the scene permission
 * and that an ad and loader were bound. It then points the loader's click and revenue listeners at
 * this scene and impression id, builds a view binder from the NativeAdView2 layout and fixed view
 * ids, renders, replaces the container's children and reports the show. releaseAd destroys the ad
 * through its loader and removes this presenter from the waiting stack.
 */
package ads.mediation;

import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdPresenterStack;
import ads3.NativeAdView2;
import adtype.AdType;
import fancybattery.clean.security.phonemaster.R;
import app.core2.Logger;

import java.util.ArrayList;

/**
 * Shows one loaded MAX native ad that was handed over through bindAd. ad, loader and requestId
 * come from the base class.
 */
public final class MaxNativeAdPresenter extends AdMediationManager.NativeAdPresenterImpl<MaxAd, MaxNativeAdLoader, Void> {
    public static final Logger logger = new Logger("MaxNativeAdPresenter");

    public final AdMediationManager adManager = AdMediationManager.getInstance();

    @Override
    public void showAd(ViewGroup container, NativeAdView2 nativeAdView, final String scene, final AdMediationManager.AdShowListener callback) {
        if (!adManager.platform.canShowAd(AdType.Native, scene)) {
            logger.info("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        // ad and loader are filled only by bindAd, which is called from
        // NativeAdProvider.attachPresenter or NativeAdLoadListener.onNativeAdLoaded.
        if (ad == null || loader == null) {
            logger.warn("Native Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        // This replaces the loader's load listener, so the provider stops hearing from this loader
        // once it is shown.
        loader.setNativeAdListener(new NativeClickListener(scene, requestId));
        loader.setRevenueListener(new BannerRevenueListener2(container, scene, requestId));

        loader.setLocalExtraParameter("scene", scene);
        // requestId serves as the impression id in the extras, the listeners and the reports.
        loader.setLocalExtraParameter("impression_id", requestId);

        // The layout named by layoutId must contain views with these ids for title, body, icon,
        // media, options and the call-to-action button.
        MaxNativeAdViewBinder viewBinder = new MaxNativeAdViewBinder.Builder(nativeAdView.layoutId)
                .setTitleTextViewId(R.id.tv_title)
                .setBodyTextViewId(R.id.tv_body)
                .setIconImageViewId(R.id.iv_icon)
                .setMediaContentViewGroupId(R.id.v_mediaViewContainer)
                .setOptionsContentViewGroupId(R.id.v_options)
                .setCallToActionButtonId(R.id.btn_cta)
                .build();

        MaxNativeAdView view = new MaxNativeAdView(viewBinder, container.getContext());

        // The view is filled before it is added, so it appears with content.
        loader.render(view, ad);

        container.removeAllViews();
        // The new view copies the container's width and height, so the container must already have
        // layout params or vlp is null.
        ViewGroup.LayoutParams vlp = container.getLayoutParams();
        container.addView(view, new ViewGroup.LayoutParams(vlp.width, vlp.height));

        if (callback != null) {
            callback.onAdShowed();
        }

        ArrayList listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((AdEventListener) listeners.get(i)).onAdShowed(AdType.Native, scene, requestId);
        }
    }

    @Override
    public void releaseAd() {
        if (loader != null) {
            loader.destroy(ad);
        }
        // A presenter still waiting on the stack is taken off it; if it is not there, remove just
        // returns false.
        AdPresenterStack.getInstance().presenters.remove(this);
    }
}
