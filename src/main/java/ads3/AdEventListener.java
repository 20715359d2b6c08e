package ads3;

import app.adtype.AdType;
import app.analytics.AnalyticsEvent;

/**
 * All callbacks default to no-op, so listeners override only what they need.
 */
public interface AdEventListener {
    public default void onAdLoaded(AdType adType, String placement) {
    }

    public default void onAdLoadFailed(AdType adType, String placement, String errorinfo) {
    }

    public default void onAdShowed(AdType adType, String placement, String errorinfo) {
    }

    public default void onAdClicked(AdType adType, String placement, String errorinfo) {
    }

    public default void onAdEvent(AnalyticsEvent event) {
    }

    public default void onAdClosed(AdType adType, String placement, String errorinfo) {
    }
}
