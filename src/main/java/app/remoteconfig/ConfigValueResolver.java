package app.remoteconfig;

import org.json.JSONObject;

/**
 * Reads raw values out of config JSON and turns strings into typed values through its parser.
 */
public final class ConfigValueResolver {
    public final ValueParser valueParser = new ValueParser();

    /**
     * The value stored under key, or null when the object is missing, lacks the key or holds JSON
     * null there.
     */
    public final Object getValueForKey(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        Object value = json.opt(key);
        // JSON null is turned into null, so callers cannot tell it apart from a missing key.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Follows a path of keys through nested objects, e.g. {"ShowRemoveAdsButton", "Native"}.
     */
    public final Object getValue(JSONObject json, String[] keys) {
        Object current = json;
        for (String key : keys) {
            // A non-object partway along the path gives null. An empty path returns json itself.
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = getValueForKey(key, (JSONObject) current);
        }
        return current;
    }
}
