package app.ads;

import adtype.AdType;

/**
 * Asked by the mediation layer before every load and show.
 */
public interface AdShowGate {
    boolean isAdsEnabled();

    /**
     * A false answer stops that ad for that scene.
     */
    boolean canShowAd(AdType adType, String scene);
}
