/*
 * Shows or hides the home view's ad area in response to ad mediation callbacks. A failed show logs
 * an error and hides the area, while a successful show reveals it only if canShowAd still holds.
 */
package app.browser.listeners;

import ads3.AdMediationManager;

import app.core2.Logger;

import fancy.lib.oblebex.ui.view.WebBrowserHomeView;

public final class HomeAdListener implements AdMediationManager.AdShowListener {

    private final WebBrowserHomeView homeView;

    public HomeAdListener(WebBrowserHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public final void onAdFailedToShow() {
        WebBrowserHomeView.logger.error("==> onAdFailedToShow", null);
        // 8 is View.GONE, so the hidden area takes no layout space.
        this.homeView.adArea.setVisibility(8);
    }

    @Override
    public final void onAdShowed() {
        Logger logger = WebBrowserHomeView.logger;
        WebBrowserHomeView homeView = this.homeView;
        if (homeView.canShowAd()) {
            // 0 is View.VISIBLE.
            homeView.adArea.setVisibility(0);
        }
    }
}
