/*
 * Receives the outcome of an interstitial load started by AdmobInterstitialProvider.doLoadAd and
 * writes it back into that provider's load state. A failure clears the ad and the in-flight marker
 * and asks the retry helper to schedule another attempt. A success stores the ad, resets retries,
 * stamps the load time and stops the load trace.
 */
package app.ads2;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdRetryHelper;
import callbacks.InterstitialRetryCallback;

import java.util.ArrayList;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
{

    public InterstitialLoadCallback(AdmobInterstitialProvider admobInterstitialProvider)
    {
        provider = admobInterstitialProvider;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loaderror)
    {
        AdmobInterstitialProvider admobinterstitialprovider = provider;
        AdRetryHelper retryPolicy = admobinterstitialprovider.retryPolicy;
        AdmobInterstitialProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loaderror.getCode() + ", msg: " + loaderror.getMessage() + ", retried: " + (long)retryPolicy.retryCount, null);
        admobinterstitialprovider.interstitialAd = null;
        // Zeroing the start time lifts the 60000 ms "already loading" gate, so a retry can start a
        // request straight away.
        admobinterstitialprovider.loadStartTime = 0L;
        // The count logged above is the value before this retry is scheduled.
        retryPolicy.scheduleRetry(new InterstitialRetryCallback(this));
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad)
    {
        AdmobLogger.logConcat("==> onAdLoaded, adSourceName: ", AdmobUtils.getSourceName(ad.getResponseInfo()), AdmobInterstitialProvider.LOG);
        AdmobInterstitialProvider admobinterstitialprovider = provider;
        admobinterstitialprovider.interstitialAd = ad;
        admobinterstitialprovider.retryPolicy.reset();
        // This timestamp decides freshness in isReady.
        admobinterstitialprovider.lastLoadTime = SystemClock.elapsedRealtime();
        admobinterstitialprovider.loadStartTime = 0L;
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).getClass();
        }
        // Null if no trace was ever created; when present, it was started just after the load
        // call.
        Trace loadTrace = admobinterstitialprovider.loadTrace;
        if(loadTrace != null)
            loadTrace.stop();
    }

    public final AdmobInterstitialProvider provider;
}
