/*
 * Receives the result of an Admob app open ad request started by AdmobAppOpenAdLoader.load. On
 * success the ad and the current elapsed-realtime clock are written onto the loader, which starts
 * its four-hour readiness window, and then LoadCallback is told. On failure the error code and
 * message are logged and LoadCallback is told.
 */
package ads.mediation;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.core2.Logger;

public final class AdmobAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public AdmobAdLoadCallback(AppOpenAdManager.AdmobAppOpenAdLoader loader, LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    public final LoadCallback callback;
    public final AppOpenAdManager.AdmobAppOpenAdLoader loader;

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        LOG.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        callback.onAdLoadFailed();
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        LOG.debug("==> onAdLoaded");
        // Stored before the callback fires, so any readiness check made from onAdLoaded already
        // sees this ad.
        loader.appOpenAd = appOpenAd;
        loader.loadTime = SystemClock.elapsedRealtime();
        callback.onAdLoaded();
    }

    private static final Logger LOG = AppOpenAdManager.AdmobAppOpenAdLoader.LOG;
}
