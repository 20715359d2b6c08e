package android.support.v4.media;

import analytics.Analytics;

import java.util.HashMap;

/**
 * The app's one-parameter event helper (filed under this package): sends an event with a single
 * key and value.
 */
public final class b_2 {
    private b_2() {
    }

    public static void r(String key, String value, Analytics analytics, String eventName) {
        // A new map on every call. A null key or value is kept, since HashMap allows both.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        analytics.sendEvent(eventName, params);
    }
}
