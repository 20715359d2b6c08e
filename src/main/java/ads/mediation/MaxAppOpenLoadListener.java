/*
 * Receives the load result of a MAX app open request; only the load callbacks are live, since the
 * inherited display callbacks are final no-ops. Success stamps loadTime on the loader, which
 * starts its four-hour readiness window, and then tells LoadCallback. Failure is logged and
 * reported.
 */
package ads.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import app.core2.Logger;

public final class MaxAppOpenLoadListener extends AppOpenAdManager.MaxAdShowListenerAdapter {

    public MaxAppOpenLoadListener(AppOpenAdManager.MaxAppOpenAdLoader ad, LoadCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    public final LoadCallback callback;
    public final AppOpenAdManager.MaxAppOpenAdLoader ad;

    @Override
    public void onAdLoadFailed(String adUnitId, @NonNull MaxError error) {
        LOG.error("==> onAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage(), null);
        callback.onAdLoadFailed();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        LOG.debug("==> onAdLoaded");
        // The ad object was already stored by MaxAppOpenAdLoader.load, so only the time is
        // recorded here.
        ad.loadTime = SystemClock.elapsedRealtime();
        callback.onAdLoaded();
    }

    private static final Logger LOG = AppOpenAdManager.MaxAppOpenAdLoader.LOG;
}
