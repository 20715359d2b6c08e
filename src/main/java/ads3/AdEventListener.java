/*
 * Callback interface for ad lifecycle events: load, load failure, show, click, close and analytics
 * events, keyed by ad type and placement. Every method has an empty default, so implementers
 * override only the events they need.
 */
package ads3;

import adtype.AdType;
import analytics.AnalyticsEvent;

public interface AdEventListener {
    public default void onAdLoaded(AdType adType, String placement) {
    }

    /**
     * An ad of this type finished loading.
     */
    public default void onAdLoaded(AdType adType) {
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
