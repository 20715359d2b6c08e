package app.iap;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsEvent;
import app.core2.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * The default event sink: events, purchases and ad revenue go to Firebase Analytics.
 */
public final class DefaultTracker extends BaseTracker {
    public static final Logger LOG = new Logger("DefaultTracker");

    public final Application application;

    public DefaultTracker(Application application) {
        this.application = application;
    }

    private void send(String name, Bundle params) {
        FirebaseAnalytics.getInstance(application).logEvent(name, params);
        LOG.debug("Send event: " + name);
    }

    @Override
    public void trackEvent(String eventId, Map<String, Object> eventInfo) {
        Bundle bundle = new Bundle();
        if (eventInfo != null) {
            for (Map.Entry<String, Object> entry : eventInfo.entrySet()) {
                Object value = entry.getValue();
                // Numbers go as doubles, so a count of 3 arrives as 3.0. Other values go as text,
                // and null values are left out.
                if (value instanceof Number) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value != null) {
                    bundle.putString(entry.getKey(), value.toString());
                }
            }
        }
        // Sent even when eventInfo is null, as an event without parameters.
        send(eventId, bundle);
    }

    @Override
    public void trackPurchase(IapRevenueData data) {
        Bundle bundle = new Bundle();
        bundle.putString("currency", data.currency);
        // revenue is sent as "value" next to its currency.
        bundle.putDouble("value", data.revenue);
        bundle.putString("iap_type", data.iapType);
        bundle.putString("sku_id", data.skuId);
        send("purchase", bundle);
    }

    @Override
    public void trackAdClick(String adPlacement) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adPlacement);
        send("ad_click", bundle);
    }

    @Override
    public void trackAdImpression(AnalyticsEvent adEvent) {
        Bundle bundle = new Bundle();
        // String.valueOf turns adType into text whatever its type.
        bundle.putString("ad_format", String.valueOf(adEvent.adType));
        bundle.putDouble("value", adEvent.revenue);
        bundle.putString("currency", adEvent.currency);
        send("ad_impression", bundle);
    }

    @Override
    public void onEventBatch(ArrayList<AnalyticsEvent> eventList) {
        // User properties come as name/value pairs (see CrashlyticsReportCallback.addPair).
        for (Object item : eventList) {
            // Only Pair items set a property; anything else in the list is ignored.
            if (item instanceof android.util.Pair) {
                android.util.Pair pair = (android.util.Pair) item;
                // A null second clears the property. The name is the first element as text.
                FirebaseAnalytics.getInstance(application).setUserProperty(String.valueOf(pair.first), pair.second == null ? null : String.valueOf(pair.second));
            }
        }
    }
}
