package com.ironsource;

import android.app.Activity;
import android.os.SystemClock;

import adtype.AdType;
import ads3.AdMediationManager;
import ads3.NativeAdView2;
import app.browser.listeners.HomeAdListener;
import fancy.lib.oblebex.ui.view.WebBrowserHomeView;
import fancybattery.clean.security.phonemaster.R;

import app.purchase.GoogleIdHelper;

/**
 * The app's merged lambda (not ironSource code). Kind 3: hands the fetched Google ids to the
 * callback. Kind 2: the browser
 * home view loads a native ad.
 */
public final class il_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public il_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                ((GoogleIdHelper.GoogleIdCallback) this.first).onResult((GoogleIdHelper.GoogleIdInfo) this.second);
                return;
            case 2: {
                // The browser home view loads a native ad when there is room for one.
                WebBrowserHomeView homeView = (WebBrowserHomeView) this.first;
                Activity activity = (Activity) this.second;
                // The ad is skipped when the activity is closing, the home view has no room, or
                // mediation refuses a native ad for N_ObleBexHome.
                if (activity.isFinishing() || !homeView.canShowAd()
                        || !AdMediationManager.getInstance().canShowAd(AdType.Native, "N_ObleBexHome")) {
                    return;
                }
                AdMediationManager.NativeAdPresenter presenter = AdMediationManager.getInstance().createNativeAdPresenter(null);
                // With no presenter there is no ad this time, and the home view keeps its previous
                // loader.
                if (presenter == null) {
                    return;
                }
                // Loader and load time are recorded before showAd so later checks see this load.
                // elapsedRealtime is not affected by wall-clock changes.
                homeView.adLoader = presenter;
                homeView.lastUpdateTime = SystemClock.elapsedRealtime();
                presenter.showAd(homeView.adContainer, new NativeAdView2(R.layout.view_ads_native_3), "N_ObleBexHome", new HomeAdListener(homeView));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
