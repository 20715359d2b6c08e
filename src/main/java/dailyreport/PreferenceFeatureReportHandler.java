/*
 * Builds the "PreferenceReport" feature data from SharedPreferences. Each object in the remote
 * "PreferenceReportParameter" array names a preference file, a key and a type; the stored value is
 * read, turned into text and returned as one item, which DailyReportTask then sends as event
 * parameters.
 */
package dailyreport;

import app.core2.Logger;
import app.permission.PermissionProvider;
import app.remoteconfig.JsonArrayConfig;
import app.remoteconfig.JsonConfigNode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PreferenceFeatureReportHandler implements PermissionProvider {
    public static final Logger logger = new Logger("PreferenceFeatureReportHandler");

    @Override
    public final ArrayList<PermissionProvider.PermissionItem> getFeatureData(Context context) {
        ArrayList<PermissionProvider.PermissionItem> items = new ArrayList<>();
        JsonConfigNode remoteConfig = DailyReportUtils.getRemoteConfig();
        JsonArrayConfig parameters = remoteConfig == null ? null : remoteConfig.getArray("PreferenceReportParameter");
        if (parameters == null) {
            logger.error("Parameter for PreferenceParameter is empty.", null);
            return null;
        }
        JSONArray parameterArray = parameters.array;
        int length = parameterArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject parameterObject = parameterArray.optJSONObject(i);
            // An entry that is not a JSON object gives a null node, and the entry is
            // skipped.
            JsonConfigNode jsonConfigNode = parameterObject == null ? null : new JsonConfigNode(parameterObject, parameters.config);
            if (jsonConfigNode == null) {
                logger.debug("Parameter entry is not an object");
                continue;
            }
            // An entry needs a non-empty file_name, key and type; the first one found empty is
            // logged and the entry yields no item.
            String fileName = jsonConfigNode.getString("file_name", null);
            if (TextUtils.isEmpty(fileName)) {
                logger.debug("FileName is empty");
            } else {
                String key = jsonConfigNode.getString("key", null);
                if (TextUtils.isEmpty(key)) {
                    logger.debug("Key is empty");
                } else {
                    String type = jsonConfigNode.getString("type", null);
                    if (TextUtils.isEmpty(type)) {
                        logger.debug("Type is empty");
                    } else {
                        String value;
                        // Opens the preference file privately, creating it if absent.
                        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            // A key absent from the file is reported as the text "DEFAULT" without
                            // looking at the type, so even an unknown type gives an item on this
                            // path.
                            if (!sharedPreferences.contains(key)) {
                                value = "DEFAULT";
                            } else {
                                try {
                                    // For example, type "int" with a stored 5 gives "5", and type
                                    // "boolean" gives "true" or "false".
                                    switch (type) {
                                        case "string":
                                            value = sharedPreferences.getString(key, null);
                                            break;
                                        case "int":
                                            value = String.valueOf(sharedPreferences.getInt(key, 0));
                                            break;
                                        case "long":
                                            value = String.valueOf(sharedPreferences.getLong(key, 0L));
                                            break;
                                        case "boolean":
                                            value = String.valueOf(sharedPreferences.getBoolean(key, false));
                                            break;
                                        default:
                                            logger.error("Unknown type: ".concat(type), null);
                                            // This continue moves on to the next parameter entry,
                                            // so an unknown type for a present key adds no item.
                                            continue;
                                    }
                                } catch (ClassCastException e) {
                                    logger.error(null, e);
                                    value = "Exception: " + e.getMessage();
                                }
                            }
                            key = com.explorestack.protobuf.a_2.b(fileName, "__", key);
                            logger.debug("Preference FeatureDataItem Key:" + key + "  value:" + value);
                            // Items keep the order of the parameter entries; if two entries give
                            // the same key, the task's event map keeps the later value.
                            items.add(new PermissionProvider.PermissionItem(key, value));
                        } else {
                            logger.error("getSharedPreferences is null. FileName: " + fileName, null);
                        }
                    }
                }
            }
        }
        return items;
    }
}
