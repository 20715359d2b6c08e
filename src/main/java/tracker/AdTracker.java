package tracker;

import android.content.Context;

import java.util.HashMap;

import ads3.AdEventListener;
import ads3.AdMediationManager;
import adtype.AdType;

/**
 * Turns ad events (not shown and why, shown, clicked, closed) into analytics events.
 */
public final class AdTracker {
    public static volatile AdTracker instance;
    public Context context;
    public TrackerSink sink;
    public AdMediationManager mediationManager;

    public final AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onAdLoadFailed(AdType adType, String placement, String reason) {
            send("th_ad_not_show", adType, placement, "reason", reason);
        }

        @Override
        public void onAdShowed(AdType adType, String placement, String impressionId) {
            send("th_ad_show", adType, placement, "impression_id", impressionId);
        }

        @Override
        public void onAdClicked(AdType adType, String placement, String impressionId) {
            send("th_ad_click", adType, placement, "impression_id", impressionId);
        }

        @Override
        public void onAdClosed(AdType adType, String placement, String impressionId) {
            send("th_ad_close", adType, placement, "impression_id", impressionId);
        }
    };

    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    public final void send(String eventName, AdType adType, String scene, String key, String value) {
        if (this.sink == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("adunit_format", adType != null ? adType.getFormat() : null);
        params.put("scene", scene);
        params.put(key, value);
        this.sink.send(eventName, params);
    }
}
