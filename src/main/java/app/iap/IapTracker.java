/*
 * Contract for an analytics sink that is initialized with the Application and then receives
 * purchases, revenue records, named events, sku events, analytics events and errors.
 */
package app.iap;

import android.app.Application;

import analytics.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Map;

public interface IapTracker {
  void initialize(Application application);

  void flush();

  void logPurchases(ArrayList list);

  void logEvent(String eventName, Map<String, Object> paramsMap);

  void trackRevenue(IapRevenueData data);

  void trackSkuEvent(String data);

  void trackAnalyticsEvent(AnalyticsEvent event);

  void trackError(String data);
}
