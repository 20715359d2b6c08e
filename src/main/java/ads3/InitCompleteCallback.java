/*
 * Completion handler for provider initialization: resumePendingAds marks the manager initialized,
 * starts every loader, then replays queued native and banner requests through the manager's
 * creation methods, which now take the initialized path.
 */
package ads3;

import android.os.SystemClock;

public final class InitCompleteCallback {

    public final AdMediationManager owner;
    public final long startTimeMillis;

    public InitCompleteCallback(AdMediationManager manager, long startTimeMillis) {
        this.owner = manager;
        this.startTimeMillis = startTimeMillis;
    }

    public final void resumePendingAds() {
        AdMediationManager mInstance = this.owner;
        long mStartTimeMillis = this.startTimeMillis;
        AdMediationManager.logger.info("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - mStartTimeMillis) + "ms");
        // Must precede the replay loops; otherwise the creation methods would queue each request
        // again into the lists being iterated.
        mInstance.initialized = true;
        AdMediationManager.logger.info("Load ads after ad initialized");
        mInstance.loadAds();
        // getClass has no effect here except throwing NullPointerException when platform is null.
        mInstance.platform.getClass();
        AdDeliveryCallback mPendingAds = mInstance.pendingAds;
        AdDeliveryCallback.logger.debug("==> resumePendingAds, pendingNative: " + mPendingAds.nativePending.size() + ", pendingBanner: " + mPendingAds.bannerPending.size());

        for (AdDeliveryCallback.PendingNativeAd inst : mPendingAds.nativePending) {
            inst.presenter = AdMediationManager.getInstance().createNativeAdPresenter(inst.listener);
        }
        // Cleared after the loop, so each placeholder is resolved once.
        mPendingAds.nativePending.clear();

        for (AdDeliveryCallback.PendingBannerAd inst : mPendingAds.bannerPending) {
            inst.presenter = AdMediationManager.getInstance().createBannerAdPresenter(inst.activity, inst.group, inst.placement, inst.listener);
        }
        mPendingAds.bannerPending.clear();
    }
}
