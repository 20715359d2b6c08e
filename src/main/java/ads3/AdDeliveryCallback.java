package ads3;

import android.view.ViewGroup;

import app.core2.Logger;
import fancy.lib.common.ui.activity.AppBaseActivity;

import java.util.ArrayList;

/**
 * Queue of native and banner presenters asked for before the ad manager finished initializing.
 * Each placeholder is handed to the caller at once; InitCompleteCallback fills in its real
 * presenter later.
 */
public final class AdDeliveryCallback {
    public static final Logger logger = Logger.create(AdDeliveryCallback.class);
    public final ArrayList<PendingNativeAd> nativePending = new ArrayList<>();
    public final ArrayList<PendingBannerAd> bannerPending = new ArrayList<>();

    /**
     * Answers for the real native presenter until one is set on it.
     */
    public static final class PendingNativeAd implements AdMediationManager.NativeAdPresenter {
        public final AdDeliveryCallback owner;
        public final AdMediationManager.NativeAdLoadedListener listener;
        /**
         * Null until the real presenter arrives; every call checks it first.
         */
        public AdMediationManager.NativeAdPresenter presenter;

        public PendingNativeAd(AdDeliveryCallback owner, AdMediationManager.NativeAdLoadedListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public final void showAd(ViewGroup viewGroup, NativeAdView2 nativeAdView2, String str, AdMediationManager.AdShowListener showListener) {
            // Once the real presenter is set, the call goes to its show method with the same
            // arguments.
            if (this.presenter != null) {
                this.presenter.show(viewGroup, nativeAdView2, str, showListener);
                return;
            }
            logger.debug("Pending native ad has no presenter yet, fail to show");
            // Until then the show fails at once through the listener, so the caller isn't left
            // waiting. A null listener gets no notice.
            if (showListener != null) {
                showListener.onAdFailed();
            }
        }

        @Override
        public final void destroy() {
            if (this.presenter != null) {
                this.presenter.destroy();
            }
            // Removed from the queue whether or not a presenter was set, so a destroyed entry is
            // never filled later.
            this.owner.nativePending.remove(this);
        }
    }

    public static final class PendingBannerAd implements AdMediationManager.BannerAdPresenter {
        public final AdDeliveryCallback owner;
        /**
         * The activity, container, placement and listener are kept so the real banner can be built
         * later with what the caller passed.
         */
        public final AppBaseActivity activity;
        public final ViewGroup group;
        public final String placement;
        public final AdMediationManager.BannerAdShowListener listener;
        public AdMediationManager.BannerAdPresenter presenter;

        public PendingBannerAd(AdDeliveryCallback owner, AppBaseActivity activity, ViewGroup group, String placement, AdMediationManager.BannerAdShowListener listener) {
            this.owner = owner;
            this.activity = activity;
            this.group = group;
            this.placement = placement;
            this.listener = listener;
        }

        @Override
        public final void pause() {
            // Pause and resume are dropped while no presenter is set. They are not replayed when
            // one arrives.
            if (this.presenter != null) {
                this.presenter.pause();
            }
        }

        @Override
        public final void resume() {
            if (this.presenter != null) {
                this.presenter.resume();
            }
        }

        @Override
        public final void destroy() {
            if (this.presenter != null) {
                this.presenter.destroy();
            }
            // Removed by identity from bannerPending, with or without a presenter.
            this.owner.bannerPending.remove(this);
        }
    }
}
