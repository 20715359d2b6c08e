package events;

/**
 * Told of each ad click (by ad format) through Analytics.listeners.
 */
public interface AnalyticsTracker {
    /**
     * Called once per click. adFormat names the format of the clicked ad.
     */
    void onAdClicked(String adFormat);
}
