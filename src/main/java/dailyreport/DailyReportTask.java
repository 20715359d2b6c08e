/*
 * Runs one daily report pass. It reads the interval and feature ids from the remote
 * "com_DailyReport" config, records the run time in the controller's store, then asks each handler
 * registered in the permission registry for its items and logs them as one analytics event per
 * feature. It depends on the registry already holding a sender and handlers, and otherwise stops
 * after logging an error.
 */
package dailyreport;

import analytics.Analytics;
import app.core2.Logger;
import app.core2.PrefsStore;
import app.permission.PermissionRegistry;
import app.permission.PermissionProvider;
import app.remoteconfig.ConfigValueResolver;
import app.remoteconfig.JsonConfigNode;
import app.logging.LogHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

public final class DailyReportTask implements Runnable {
    public final Context context;
    public final DailyReportController controller;
    public final long timestamp;

    /**
     * The timestamp must use the same unit as the stored last report time and the interval, since
     * the three are compared directly.
     */
    public DailyReportTask(DailyReportController controller, Context context, long timestamp) {
        this.controller = controller;
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        Logger logger = DailyReportController.logger;
        PrefsStore preferences = this.controller.preferences;
        JsonConfigNode remoteConfig = DailyReportUtils.getRemoteConfig();
        // 86400000 ms is one day; it is the fallback given to getTime and the value used when
        // there is no config at all.
        long interval = remoteConfig != null ? remoteConfig.getTime(86400000L, "Interval") : 86400000L;
        Context context = this.context;
        long lastReportTime = preferences.getLong(context, "last_report_time", 0L);
        long now = this.timestamp;
        // Report at most once per interval; a timestamp not after the last report also triggers one
        if (now <= lastReportTime || now - lastReportTime >= interval) {
            // The time is saved before feature ids are checked, so a pass that finds no ids still
            // waits a full interval. Example: last 1000, interval 86400000, now 86401000 gives a
            // gap of exactly 86400000, which reports.
            preferences.putLong(context, "last_report_time", now);
            remoteConfig = DailyReportUtils.getRemoteConfig();
            String[] featureIds;
            if (remoteConfig != null) {
                ConfigValueResolver resolver = remoteConfig.resolver;
                // FeatureIds must be a JSON array; any other type, or no such key, leaves
                // featureIds null and ends the pass with a debug log.
                Object value = resolver.getValueForKey("FeatureIds", remoteConfig.json);
                JSONArray array;
                if (value instanceof JSONArray) {
                    array = (JSONArray) value;
                } else {
                    array = null;
                }
                if (array != null) {
                    featureIds = resolver.valueParser.parseStringArray(array, null);
                } else {
                    featureIds = null;
                }
            } else {
                featureIds = null;
            }
            if (featureIds == null || featureIds.length <= 0) {
                logger.debug("No ids to report");
                return;
            }
            // The set drops repeated ids, so each feature is reported once per pass.
            HashSet<String> hashSet = new HashSet<>(Arrays.asList(featureIds));
            PermissionRegistry manager = PermissionRegistry.getInstance();
            HashMap map = manager.featureHandlers;
            Logger managerLogger = PermissionRegistry.logger;
            if (hashSet.size() <= 0) {
                managerLogger.error("featureIdsToReport is null or empty", null);
                return;
            }
            if (manager.dataSender == null) {
                managerLogger.error("dataSender is null", null);
                return;
            } else if (map.size() <= 0) {
                managerLogger.error("mFeatureHandlers is null or empty", null);
                return;
            } else {
                // Ids with no handler, or whose handler returns null or no items, are logged and
                // skipped while the remaining ids still report.
                Iterator<String> it = hashSet.iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    if (map.get(str) == null) {
                        managerLogger.info("No mapped feature handler, featureId: " + str);
                    } else {
                        ArrayList<PermissionProvider.PermissionItem> featureData = ((PermissionProvider) map.get(str)).getFeatureData(this.context.getApplicationContext());
                        if (featureData == null || featureData.size() <= 0) {
                            LogHelper.logWithValue("No data for featureId: ", str, managerLogger);
                        } else {
                            HashMap hashMap = new HashMap<>();
                            for (PermissionProvider.PermissionItem permissionItem : featureData) {
                                // Items that share a key overwrite earlier ones, so the last value
                                // wins in the event.
                                hashMap.put(permissionItem.key, permissionItem.value);
                            }
                            // For example, id "PreferenceReport" is logged as the event
                            // "DailyReport_PreferenceReport".
                            Analytics.getInstance().logEvent("DailyReport_" + str, hashMap);
                        }
                    }
                }
                return;
            }
        }
        // Reached only when now is after the last report and the gap is still below the interval.
        logger.debug("Within drInterval, no need to do DR");
    }
}
