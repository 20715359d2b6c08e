/*
 * Records the result of each rewarded load on a NativeAdProvider2. On success it resets the retry
 * counter, stamps lastAdTimeMillis, clears loadStartTime, notifies every AdEventListener with the
 * rewarded type and stops the load trace. On failure it clears loadStartTime and hands a retry
 * task to the retry counter.
 */
package ads.mediation;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import adtype.AdType;
import io.bidmachine.f0_2;

import java.util.ArrayList;

public final class RewardedLoadListener extends NativeAdProvider2.RewardedShowAdapter {

    public final NativeAdProvider2 owner;

    public RewardedLoadListener(NativeAdProvider2 provider) {
        this.owner = provider;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        NativeAdProvider2.log.info("==> onAdLoaded, revenue: " + ad.getRevenue());

        NativeAdProvider2 provider = owner;
        provider.retryCounter.resetRetries();
        provider.lastAdTimeMillis = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;

        ArrayList listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((AdEventListener) listeners.get(i)).onAdLoaded(AdType.Rewarded);
        }

        // The trace may not exist yet when this callback runs, hence the null check.
        if (provider.loadTrace != null) {
            provider.loadTrace.stop();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        NativeAdProvider2.log.info("==> onAdLoadFailed, errorCode: " + error.getCode()
                + ", msg: " + error.getMessage());

        NativeAdProvider2 provider = owner;
        // The load has ended, so loadStartTime is zeroed here just as it is on success.
        provider.loadStartTime = 0;

        provider.retryCounter.scheduleRetry(new f0_2(this, 5));
    }
}
