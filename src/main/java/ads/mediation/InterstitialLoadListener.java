/*
 * Handles the outcome of each interstitial load for its provider. On success it resets retries,
 * stamps loadedTime, clears loadStartTime, tells every registered AdEventListener and stops the
 * load trace. On failure it clears loadStartTime and hands a retry task to the retry helper.
 */
package ads.mediation;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import adtype.AdType;

import java.util.ArrayList;

public final class InterstitialLoadListener extends InterstitialAdProvider.MaxAdLoadAdapter {
    public final InterstitialAdProvider provider;

    public InterstitialLoadListener(InterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        InterstitialAdProvider.logger.warn("==> onAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage()
                + ", retried: " + provider.retryPolicy.retryCount, null);
        final InterstitialAdProvider provider = this.provider;
        // loadStartTime is cleared before the retry is scheduled, so the retried doLoadAd passes
        // the 60 s in-flight guard.
        provider.loadStartTime = 0;
        provider.retryPolicy.scheduleRetry(new io.bidmachine.v_2(this));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        InterstitialAdProvider.logger.info("==> onAdLoaded, revenue: " + ad.getRevenue());

        final InterstitialAdProvider provider = this.provider;
        provider.retryPolicy.resetRetries();
        // This stamp is what the age check in isReady measures against.
        provider.loadedTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;

        ArrayList listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((AdEventListener) listeners.get(i)).onAdLoaded(AdType.Interstitial);
        }

        // doLoadAd creates the trace only after requesting the load, so the trace may still be
        // null here.
        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }
    }
}
