/*
 * Forwards AdMob paid events for a shown native ad to the revenue reporter, tagged with the scene
 * and session id set when the presenter rendered it.
 */
package app.ads2;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import adtype.AdType;

public final class NativePaidListener implements OnPaidEventListener
{

    public NativePaidListener(AdmobNativePresenter admobNativePresenter, ViewGroup viewGroup, NativeAd ad, String scene, String sessionId)
    {
        presenter = admobNativePresenter;
        container = viewGroup;
        nativeAd = ad;
        this.scene = scene;
        this.sessionId = sessionId;
    }

    @Override
    public final void onPaidEvent(AdValue adValue)
    {
        Context context = container.getContext();
        // The unit id is read from the configuration when the event fires, not from the ad; the
        // context comes from the container.
        String s = presenter.adManager.adsConfig.nativeAdUnitId;
        ResponseInfo responseInfo = nativeAd.getResponseInfo();
        AdEventReporter.reportPaid(context, AdType.Native, s, responseInfo, adValue, scene, sessionId);
    }

    public final AdmobNativePresenter presenter;
    public final ViewGroup container;
    public final NativeAd nativeAd;
    public final String scene;
    public final String sessionId;
}
