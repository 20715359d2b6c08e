/*
 * Handles click, close, impression and load-failure callbacks for an AdMob native ad request.
 * Scene and session id are inherited fields that AdmobNativePresenter.showAd fills in, so events
 * are broadcast only after the ad has been shown for a scene. A load failure clears the provider's
 * cached ad and in-flight marker and schedules a retry through the provider's retry state.
 */
package app.ads2;

import android.text.TextUtils;

import app.ui.widget.ObjectDelegate;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import adtype.AdType;

public final class NativeAdListener extends AdmobNativeAdProvider.AdListenerInfo
{

    public NativeAdListener(AdmobNativeAdProvider admobNativeAdProvider)
    {
        provider = admobNativeAdProvider;
    }

    @Override
    public final void onAdClicked()
    {
        AdmobNativeAdProvider.LOG.info("==> onAdClicked");
        String s = scene;
        // Scene is empty until a presenter shows the ad; before that, the event is only logged.
        if(TextUtils.isEmpty(s))
            return;
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).onAdClicked(AdType.Native, s, sessionId);
        }
    }

    @Override
    public final void onAdClosed()
    {
        AdmobNativeAdProvider.LOG.info("==> onAdClosed");
        String s = scene;
        if(TextUtils.isEmpty(s))
            return;
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).onAdClosed(AdType.Native, s, sessionId);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loaderror)
    {
        AdmobNativeAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loaderror.getCode() + ", msg: " + loaderror.getMessage(), null);
        AdmobNativeAdProvider admobnativeadprovider = provider;
        admobnativeadprovider.nativeAd = null;
        // Zeroing the loading start time means the retry is not mistaken for a load still in
        // progress.
        admobnativeadprovider.loadingStartTime = 0L;
        // The retry is handed a delegate wrapping this listener.
        admobnativeadprovider.retryState.scheduleRetry(new ObjectDelegate(this));
    }

    @Override
    public final void onAdImpression()
    {
        // The provider field can be null here, because the provider clears it once a waiting
        // presenter takes the ad; the log then names the source as "null".
        NativeAd nativead = provider.nativeAd;
        AdmobLogger.logConcat("==> onAdImpression, ad source name: ", nativead == null ? "null" : AdmobUtils.getSourceName(nativead.getResponseInfo()), AdmobNativeAdProvider.LOG);
        String s = scene;
        if(TextUtils.isEmpty(s))
            return;
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            // Impressions are broadcast to registry listeners as onAdShowed.
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).onAdShowed(AdType.Native, s, sessionId);
        }
    }

    public final AdmobNativeAdProvider provider;
}
