/*
 * Forwards native ad clicks to every registered AdEventListener with the scene and impression id
 * fixed at show time; MaxNativeAdPresenter installs a new one on each show call.
 */
package ads.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

import ads3.AdEventListener;
import ads3.AdEventListenerRegistry;
import adtype.AdType;

import java.util.ArrayList;

public final class NativeClickListener extends MaxNativeAdListener {

    public final String scene;
    public final String impressionId;

    public NativeClickListener(String scene, String impressionId) {
        this.scene = scene;
        this.impressionId = impressionId;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        MaxNativeAdPresenter.logger.info("==> onNativeAdClicked");
        ArrayList listeners = AdEventListenerRegistry.instance.listeners;
        for (int i = 0, size = listeners.size(); i < size; i++) {
            ((AdEventListener) listeners.get(i)).onAdClicked(AdType.Native, scene, impressionId);
        }
    }
}
