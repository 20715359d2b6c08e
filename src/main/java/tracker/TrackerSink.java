package tracker;

import java.util.HashMap;

import analytics.Analytics;

/**
 * Sends the ad tracker's events to the app's analytics.
 */
public final class TrackerSink {
    public final void send(String eventName, HashMap<String, Object> params) {
        Analytics.getInstance().logEvent(eventName, params);
    }
}
