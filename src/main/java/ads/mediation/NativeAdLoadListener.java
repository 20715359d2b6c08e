/*
 * Receives each native load outcome for a NativeAdProvider. On success it stores the ad, resets
 * retries, stamps loadedTime, clears loadStartTime, notifies every AdEventListener and stops the
 * trace. It then gives the ad to the most recently pushed waiting presenter, if there is one. On
 * failure it clears the ad and loadStartTime and passes a retry task to the retry helper.
 */
package ads.mediation;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdPresenterStack;
import adtype.AdType;

import java.util.ArrayList;
import java.util.Stack;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final NativeAdProvider owner;

    public NativeAdLoadListener(NativeAdProvider provider) {
        this.owner = provider;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        NativeAdProvider.logger.info("==> onNativeAdLoaded, revenue: " + ad.getRevenue());
        final NativeAdProvider provider = this.owner;
        // The ad is stored first, so it stays cached and isReady becomes true when no presenter
        // takes it.
        provider.ad = ad;

        provider.retryPolicy.resetRetries();
        provider.loadedTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;

        ArrayList listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((AdEventListener) listeners.get(i)).onAdLoaded(AdType.Native);
        }

        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }

        // 取出等待中的展示者，直接把刚加载的广告交给它
        Stack<AdMediationManager.NativeAdPresenter> presenters = AdPresenterStack.getInstance().presenters;
        // pop returns the latest waiting presenter (last in, first out); with an empty stack the
        // ad stays cached for a later attachPresenter.
        AdMediationManager.NativeAdPresenter presenter = presenters.isEmpty() ? null : presenters.pop();

        // Only a MaxNativeAdPresenter is bound; a presenter of any other class that was popped is
        // not pushed back.
        if (presenter instanceof MaxNativeAdPresenter) {
            ((MaxNativeAdPresenter) presenter).bindAd(ad, provider.adLoader, null);

            // The fields are cleared so the presenter alone holds the ad and loader, and isReady
            // turns false so the doLoadAd below starts a fresh load instead of skipping.
            provider.ad = null;
            provider.adLoader = null;

            provider.doLoadAd();
        }
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        final NativeAdProvider provider = this.owner;
        NativeAdProvider.logger.info("==> onNativeAdLoadFailed, code: " + error.getCode() + ", msg: " + error.getMessage());

        // After a failure nothing stays cached, so isReady is false and the retried load is not
        // skipped.
        provider.ad = null;
        provider.loadStartTime = 0;

        provider.retryPolicy.scheduleRetry(new io.bidmachine.ads.networks.mraid.b_2(this));
    }
}
