/*
 * Shows a loaded native ad inside the exit confirmation sheet. Once the ad has loaded, and only
 * while the hosting activity still exists and is not finishing, it hides the placeholder layout,
 * reveals the ad container and asks the sheet's ad presenter to render into it.
 */
package app.browser.dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads3.AdMediationManager;
import ads3.NativeAdView2;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;

import fancybattery.clean.security.phonemaster.R;

public final class AdLoadedListener implements AdMediationManager.NativeAdLoadedListener {
    public final ExitConfirmSheet owner;
    public final RelativeLayout placeholderLayout;
    public final ViewGroup adContainer;

    public AdLoadedListener(ExitConfirmSheet sheet, RelativeLayout placeholderLayout, ViewGroup adContainer) {
        this.owner = sheet;
        this.placeholderLayout = placeholderLayout;
        this.adContainer = adContainer;
    }

    @Override
    public final void onNativeAdLoaded() {
        ExitConfirmSheet sheet = this.owner;
        Activity activity = (WebBrowserActivity) sheet.getActivity();
        // Skips all view changes when the activity is gone or finishing.
        if (!(activity == null || activity.isFinishing())) {
            this.placeholderLayout.setVisibility(8);
            ViewGroup viewGroup = this.adContainer;
            viewGroup.setVisibility(0);
            NativeAdView2 nativeAdView2 = new NativeAdView2(R.layout.view_ads_native_3);
            // Uses the presenter created in ExitConfirmSheet.onCreateView, with the same placement
            // key the sheet checks for ad eligibility.
            sheet.adHandle.showAd(viewGroup, nativeAdView2, "N_ObleBexExit", null);
        }
    }
}
