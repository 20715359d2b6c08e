/*
 * Relays AdMob banner callbacks for one shown banner to the per-call show listener and to every
 * listener in the global ad event registry. Each broadcast is tagged with the banner type, the
 * scene and the provider's session id. A successful load replaces that session id, so clicks and
 * impressions after it are grouped under the new value.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import ads3.AdMediationManager;
import adtype.AdType;

import java.util.ArrayList;
import java.util.UUID;

public final class AdmobBannerListener extends AdListener
{

    public AdmobBannerListener(AdmobBannerProvider admobBannerProvider, String scene, AdView adView, AdMediationManager.BannerAdShowListener bannerAdShowListener)
    {
        provider = admobBannerProvider;
        this.scene = scene;
        this.adView = adView;
        listener = bannerAdShowListener;
    }

    @Override
    public final void onAdClicked()
    {
        AdmobBannerProvider.LOG.info("==> onAdClicked");
        // The registry list is read fresh on each callback and walked by index, with its size
        // taken once before the loop.
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
            {
                AdEventListener adEventListener = (AdEventListener)list.get(i);
                adEventListener.onAdClicked(AdType.Banner, scene, provider.sessionId);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loaderror)
    {
        AdmobBannerProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loaderror.getCode() + ", msg: " + loaderror.getMessage() + ", scene: " + scene, null);
        if(listener != null)
            listener.getClass();
    }

    @Override
    public final void onAdImpression()
    {
        // The ad source name comes from the view's response info and is used only for logging; the
        // per-call listener hears of the impression before the registry does.
        AdmobLogger.logConcat("==> onAdImpression, ad source name: ", AdmobUtils.getSourceName(adView.getResponseInfo()), AdmobBannerProvider.LOG);
        if(listener != null)
            listener.onAdShowed();
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
            {
                AdEventListener adEventListener = (AdEventListener)list.get(i);
                adEventListener.onAdShowed(AdType.Banner, scene, provider.sessionId);
            }
        }
    }

    @Override
    public final void onAdLoaded()
    {
        AdmobBannerProvider.LOG.info("==> onAdLoaded, scene: ".concat(scene));
        // Each successful load gets a fresh random id written to the provider field, so the
        // impression and click broadcasts that follow read the new value.
        provider.sessionId = UUID.randomUUID().toString();
        ArrayList list = AdEventListenerRegistry.instance.listeners;
        if(!list.isEmpty())
        {
            int size = list.size();
            for(int i = 0; i < size; i++)
                ((AdEventListener)list.get(i)).getClass();
        }
    }

    public final AdmobBannerProvider provider;
    public final String scene;
    public final AdView adView;
    public final AdMediationManager.BannerAdShowListener listener;
}
