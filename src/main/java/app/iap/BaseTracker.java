package app.iap;

import android.app.Application;

import analytics.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the event sinks that Analytics feeds: each IapTracker call is handed to the hook the
 * concrete tracker implements (events, purchases, ad revenue, batches of user properties).
 */
public abstract class BaseTracker implements IapTracker {

    public abstract void trackEvent(String eventId, Map<String, Object> eventInfo);

    public abstract void trackPurchase(IapRevenueData data);

    public abstract void trackAdClick(String adPlacement);

    public abstract void trackAdImpression(AnalyticsEvent adEvent);

    public abstract void onEventBatch(ArrayList<AnalyticsEvent> eventList);

    @Override
    public void initialize(Application application) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void logPurchases(ArrayList list) {
        // The raw list goes on as one batch, and the concrete tracker decides what each item is.
        onEventBatch(list);
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> paramsMap) {
        trackEvent(eventName, paramsMap);
    }

    @Override
    public void trackRevenue(IapRevenueData data) {
        trackPurchase(data);
    }

    @Override
    public void trackSkuEvent(String data) {
    }

    @Override
    public void trackAnalyticsEvent(AnalyticsEvent event) {
        // Every analytics event is handled here as an ad impression.
        trackAdImpression(event);
    }

    @Override
    public void trackError(String data) {
    }
}
