/*
 * Once the exit reminder dialog's native ad has loaded, replaces the loading view with the ad
 * container. The ad is drawn there with the view_ads_native_3 layout under the N_AppExitDialog
 * placement name, through the fragment's nativeAdHandle.
 */
package app.main.listener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fancy.lib.main.ui.activity.BaseMainActivity;

import ads3.AdMediationManager;
import ads3.NativeAdView2;
import fancybattery.clean.security.phonemaster.R;

public final class NativeAdLoadedCallback implements AdMediationManager.NativeAdLoadedListener {
    public final BaseMainActivity.ExitReminderDialogFragment fragment;
    public final LinearLayout adContainer;
    public final RelativeLayout loadingView;

    public NativeAdLoadedCallback(BaseMainActivity.ExitReminderDialogFragment fragment, RelativeLayout loadingView, LinearLayout adContainer) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.adContainer = adContainer;
    }

    @Override
    public final void onNativeAdLoaded() {
        Activity activity = (BaseMainActivity) this.fragment.getActivity();
        // Showing is skipped when the host activity is gone or finishing, so no ad is drawn into a
        // dialog whose screen is closing.
        if (activity != null && !activity.isFinishing()) {
            // 8 is View.GONE, so the loading view stops taking space and the ad container takes
            // its place.
            this.loadingView.setVisibility(8);
            LinearLayout adContainer = this.adContainer;
            adContainer.setVisibility(View.VISIBLE);
            this.fragment.nativeAdHandle.show(adContainer, new NativeAdView2(R.layout.view_ads_native_3), "N_AppExitDialog", null);
        }
    }
}
