/*
 * Handles a successful AdMob native load. It caches the ad and its listener on the provider,
 * resets retries, stamps the load time, clears the in-flight marker and stops the load trace. If
 * the presenter on top of the shared stack is an AdmobNativePresenter, the ad is bound straight to
 * it, the cache is emptied and the next load starts at once.
 */
package app.ads2;

import android.os.SystemClock;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.perf.metrics.Trace;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import ads3.AdPresenterStack;

import java.util.ArrayList;
import java.util.Stack;

public final class NativeAdLoadedListener
    implements NativeAd.OnNativeAdLoadedListener
{

    public NativeAdLoadedListener(AdmobNativeAdProvider provider, NativeAdListener listener)
    {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd)
    {
        String s = AdmobUtils.getSourceName(nativeAd.getResponseInfo());
        AdmobLogger.logConcat("==> onAdLoaded, adSourceName: ", s, AdmobNativeAdProvider.LOG);
        AdmobNativeAdProvider admobnativeadprovider = provider;
        admobnativeadprovider.nativeAd = nativeAd;
        admobnativeadprovider.adListener = listener;
        admobnativeadprovider.retryState.reset();
        admobnativeadprovider.loadedTime = SystemClock.elapsedRealtime();
        admobnativeadprovider.loadingStartTime = 0L;
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).getClass();
        }
        Trace loadTrace = admobnativeadprovider.loadTrace;
        if(loadTrace != null)
            loadTrace.stop();
        // Only the most recent waiting presenter is popped; an empty stack leaves the ad cached on
        // the provider.
        Stack<AdMediationManager.NativeAdPresenter> presenters = AdPresenterStack.getInstance().presenters;
        AdMediationManager.NativeAdPresenter presenter;
        if(presenters.isEmpty())
            presenter = null;
        else
            presenter = presenters.pop();
        if(presenter instanceof AdmobNativePresenter)
        {
            ((AdmobNativePresenter)presenter).bindAd(nativeAd, null, listener);
            // Clearing the cache after binding gives the ad to that presenter alone and lets
            // doLoadAd fetch a replacement for the next caller.
            admobnativeadprovider.nativeAd = null;
            admobnativeadprovider.adListener = null;
            admobnativeadprovider.doLoadAd();
        }
    }

    public final AdmobNativeAdProvider provider;
    public final NativeAdListener listener;
}
