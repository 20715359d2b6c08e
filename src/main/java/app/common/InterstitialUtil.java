/*
 * Decides whether an interstitial ad can be shown for a placement, then shows it either directly
 * or after a three-second loading dialog. The dialog's fragment result reaches
 * InterstitialLoadingListener, which calls showInterstitial back. requestInterstitial checks three
 * things in order: SDK initialization, canShowAd, and readiness of the interstitial or native ad.
 * showInterstitial prefers the fullscreen interstitial, falls back to NativeInterstitialActivity,
 * and reports onFailedToShow when neither is available.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import adtype.AdType;
import app.remoteconfig.RemoteConfig;
import photoview.InterstitialLoadingDialog;
import fancy.lib.ads.ui.activity.NativeInterstitialActivity;
import app.core2.Logger;
import ads3.AdMediationManager;

public final class InterstitialUtil {
    /**
     * Also used by InterstitialLoadingListener to log dialog result codes and unknown request
     * keys.
     */
    public static final Logger logger = new Logger("InterstitialUtil");

    /**
     * Request an interstitial ad.
     *
     * <p>Reports the no-show reason when the ad SDK is not initialized or no
     * ad is ready. If enabled by remote config, a countdown loading dialog is
     * shown first and the ad is shown from its result; otherwise
     * {@link #showInterstitial} is called directly.
     *
     * @param callback optional callback for show / failure events.
     */
    public static void requestInterstitial(FragmentActivity activity, String id, @Nullable InterstitialCallback callback) {
        AdType type = AdType.Interstitial;
        boolean isSdkInit = AdMediationManager.getInstance().initialized;
        // The "not_init" reason is tracked, and the callback still gets onFailedToShow so the
        // caller can carry on without the ad.
        if (!isSdkInit) {
            AdMediationManager.track(type, id, "not_init");
            if (callback != null) {
                callback.onFailedToShow(activity);
            }
            return;
        }

        // A canShowAd refusal is reported to the callback but, unlike the other early exits, is
        // not tracked.
        if (!AdMediationManager.getInstance().canShowAd(type, id)) {
            if (callback != null) {
                callback.onFailedToShow(activity);
            }
            return;
        }

        // The request goes on if the interstitial is ready, or if the NativeInterstitial config
        // (default true) is on and a native ad is ready. For example, no interstitial, config on
        // and native ready continues; with config off, the same case tracks "not_ready".
        boolean readyInterstitial = AdMediationManager.getInstance().isInterstitialReady();
        // Check availability, falling back to the native interstitial
        if (!readyInterstitial &&
                (!RemoteConfig.getInstance().getBoolean("ads", "NativeInterstitial", true)
                        || !AdMediationManager.getInstance().isNativeReady())) {
            AdMediationManager.track(type, id, "not_ready");
            if (callback != null) {
                callback.onFailedToShow(activity);
            }
            return;
        }

        // Show interstitial loading dialog
        boolean isShowLoadingBeforeInterstitialAd = RemoteConfig.getInstance().getBoolean(
                "app", "ShowLoadingDialogForInterstitial", true);

        // The config value defaults to true, so the loading dialog is shown unless remote config
        // turns it off.
        if (isShowLoadingBeforeInterstitialAd) {
            InterstitialLoadingDialog dialog = new InterstitialLoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("countdown_millis", 3000L); // 3 seconds countdown
            dialog.setArguments(bundle);
            // Non-cancelable, so the countdown runs to its result instead of being dismissed with
            // back or an outside touch.
            dialog.setCancelable(false);
            dialog.show(activity, "InterstitialAdDialogFragment");

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The key must match the one InterstitialLoadingListener checks, or it only logs an
            // error. With the activity as lifecycle owner, the listener is removed when the
            // activity is destroyed.
            fragmentManager.setFragmentResultListener(
                    "req_interstitial_loading",
                    activity,
                    new InterstitialLoadingListener(activity, id, callback));
        } else {
            showInterstitial(activity, id, callback);
        }
    }

    /**
     * Show the interstitial ad directly, or the native interstitial as fallback.
     */
    public static void showInterstitial(Activity activity, String id, @Nullable InterstitialCallback callback) {
        logger.info("==> doShowInterstitialAd");
        // onClosed is fired first, before any ad is attempted, including when nothing ends up
        // being shown.
        if (callback != null) {
            callback.onClosed();
        }

        // Priority 1: Fullscreen interstitial, unless native app open is forced
        AdMediationManager adMgr = AdMediationManager.getInstance();
        // Readiness is checked again because this method is also reached after the loading
        // dialog's countdown, when the earlier check in requestInterstitial can be out of date.
        boolean readyInterstitial = adMgr.isInterstitialReady();
        if (readyInterstitial) {
            SharedPreferences preferences = activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            // A missing preference reads as false, so the fullscreen interstitial is used by
            // default.
            boolean forceShowNativeAppOpen =
                    preferences != null && preferences.getBoolean("force_native_app_open", false);
            if (!forceShowNativeAppOpen) {
                // An exception from the SDK call is only logged; the callback gets no
                // onFailedToShow in that case.
                try {
                    AdMediationManager.getInstance().showInterstitialAd(activity, id, new AdMediationManager.InterstitialCallback() {
                        @Override
                        public void onAdFailedToShow() {
                            AdMediationManager.track(AdType.Interstitial, id, "failed_to_show");
                            if (callback != null) {
                                callback.onFailedToShow(activity);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // nothing to do on close
                        }

                        @Override
                        public void onAdShowed() {
                            if (callback != null) {
                                callback.onShown(activity, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    logger.error("Fail to show interstitial", e);
                }
                // Returning here stops the native fallback from also being launched once the
                // interstitial has been attempted.
                return;
            }
        }

        // Priority 2: Native interstitial fallback
        if (AdMediationManager.getInstance().isNativeReady()) {
            NativeInterstitialActivity.start(activity, id, new NativeInterstitialActivity.NativeInterstitialCallback() {
                @Override
                public void onDismiss() {
                    // nothing to do on dismiss
                }

                @Override
                public void onAdShown() {
                    if (callback != null) {
                        callback.onShown(activity, id);
                    }
                }

                @Override
                public void onAdUnavailable() {
                    // Native failures are tracked under AdType.Native, while every other failure
                    // here uses AdType.Interstitial.
                    AdMediationManager.track(AdType.Native, id, "failed_to_show");
                    if (callback != null) {
                        callback.onFailedToShow(activity);
                    }
                }
            });
            return;
        }

        // Both unavailable
        AdMediationManager.track(AdType.Interstitial, id, "failed_to_show");
        if (callback != null) {
            callback.onFailedToShow(activity);
        }
    }

    /**
     * Only onShown must be implemented; onClosed and onFailedToShow default to no-ops.
     */
    public interface InterstitialCallback {
        void onShown(Activity activity, String adId);

        default void onClosed() {
        }

        default void onFailedToShow(Activity activity) {

        }
    }
}
