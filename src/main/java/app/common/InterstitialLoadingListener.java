package app.common;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import update.LogCallback;

/**
 * Fragment result listener registered by {@link InterstitialUtil#requestInterstitial}.
 * Receives the result from the interstitial loading dialog:
 * <ul>
 *   <li>257 — shows the interstitial via {@link InterstitialUtil#showInterstitial}.</li>
 *   <li>258 — launches {@link AppLicenseUpgradeActivity}.</li>
 *   <li>Any other result code — nothing happens.</li>
 * </ul>
 * Nothing is done when the activity is finishing.
 */
public final class InterstitialLoadingListener implements FragmentResultListener {
    public final FragmentActivity activity;
    public final String placement;
    @Nullable
    public final InterstitialUtil.InterstitialCallback callback;

    public InterstitialLoadingListener(FragmentActivity activity, String placement,
                                       @Nullable InterstitialUtil.InterstitialCallback callback) {
        this.activity = activity;
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public final void onFragmentResult(@NonNull String requestKey, Bundle bundle) {
        // One key is handled. Any other key is logged and ignored, so the bundle is not read.
        if (!requestKey.equals("req_interstitial_loading")) {
            InterstitialUtil.logger.error("unknown request key: " + requestKey, null);
            return;
        }
        // A missing "dialog_result" reads as 0, which matches neither branch and does nothing.
        int resultCode = bundle.getInt("dialog_result");
        LogCallback.logMessage("result code = ", resultCode, InterstitialUtil.logger);
        // The activity is checked at delivery time because the result can arrive after the
        // dialog's countdown, when the activity may already be finishing.
        Activity activity = this.activity;
        // Neither branch calls the callback, so for other codes or a finishing activity the caller
        // gets no onShown or onFailedToShow.
        if (resultCode == 257) {
            if (!activity.isFinishing()) {
                InterstitialUtil.showInterstitial(activity, placement, callback);
            }
        } else if (resultCode == 258) {
            if (!activity.isFinishing()) {
                AppLicenseUpgradeActivity.start(activity, "InterstitialLoading");
            }
        }
    }
}
