package app.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import app.core2.Logger;

import fancybattery.clean.security.phonemaster.R;

/**
 * Holds the remote config values and answers typed lookups, each with the caller's default.
 * Values are the defaults read from res/xml/remote_config_defaults.xml (there is no config
 * server here); once they are loaded the config is ready and its listeners are told.
 * A key is written "section_Key", e.g. "ads_UmpTest"; keys without a section are used as given.
 */
public class RemoteConfigController {
    public static final Logger LOG = new Logger("RemoteConfigController");

    public final ConfigValueResolver valueResolver = new ConfigValueResolver();
    /**
     * Both names point to the same resolver instance.
     */
    public final ConfigValueResolver resolver = valueResolver;
    public volatile JSONObject values = new JSONObject();
    public volatile boolean ready = false;

    public static RemoteConfig getRemoteConfig() {
        return RemoteConfig.getInstance();
    }

    public final boolean isInitialized() {
        return ready;
    }

    /**
     * Reads the defaults, marks the config ready and tells the listeners. Safe to call again: a
     * second call reloads the values and reports a refresh.
     */
    public final void init(Context context) {
        JSONObject loaded = readDefaults(context);
        // Read before ready is set, so the first load reports onUpdate and every later load
        // reports onRefresh.
        boolean wasReady = ready;
        // The new set replaces the old one whole. A lookup sees either the old values or the new
        // ones, never a half-filled set.
        values = loaded;
        ready = true;
        LOG.debug("Remote config ready, " + loaded.length() + " values");
        RemoteConfig config = RemoteConfig.getInstance();
        ArrayList<RemoteConfig.RemoteConfigListener> copy;
        // Listeners are copied under their lock. A listener may then add or remove listeners while
        // it is told, and the lock is not held during the callbacks.
        synchronized (config.listeners) {
            copy = new ArrayList<>(config.listeners);
        }
        for (RemoteConfig.RemoteConfigListener listener : copy) {
            if (wasReady) {
                listener.onRefresh();
            } else {
                listener.onUpdate();
            }
        }
    }

    /**
     * Reads entries written as entry, key and value elements; key and value text are trimmed. An
     * entry without a key is skipped, and one without a value maps to "". For a repeated key the
     * later entry wins. On a read error the entries read so far are kept, and nothing is thrown.
     * Every value is a string.
     */
    public static JSONObject readDefaults(Context context) {
        JSONObject result = new JSONObject();
        XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults);
        try {
            String key = null;
            String value = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        result.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    // Cleared at every end tag, so whitespace between elements is not taken as key
                    // or value text.
                    tag = null;
                }
            }
        } catch (Exception e) {
            LOG.error("Fail to read remote config defaults", e);
        } finally {
            parser.close();
        }
        return result;
    }

    /**
     * ("ads", "UmpTest") gives "ads_UmpTest"; a null section gives "null_UmpTest".
     */
    public final ConfigKey createKey(String section, String key) {
        return new ConfigKey(section + "_" + key);
    }

    public final ConfigKey buildKey(String section, String key) {
        return createKey(section, key);
    }

    public final ConfigKey getConfigKey(String section, String key) {
        return createKey(section, key);
    }

    public final ConfigKey lookup(String name) {
        return new ConfigKey(name);
    }

    public final ConfigKey resolveKey(String name) {
        return new ConfigKey(name);
    }

    public final Object getRawValue(String name) {
        return valueResolver.getValueForKey(name, values);
    }

    public final String getString(String name, String defaultValue) {
        Object value = getRawValue(name);
        if (value == null) {
            return defaultValue;
        }
        return valueResolver.valueParser.replacePlaceholders(String.valueOf(value), defaultValue);
    }

    public final String getString(ConfigKey key, String defaultValue) {
        return getString(key.name, defaultValue);
    }

    public final boolean getBoolean(String section, String key, boolean defaultValue) {
        Object value = getRawValue(section + "_" + key);
        if (value == null) {
            return defaultValue;
        }
        return valueResolver.valueParser.parseBoolean(String.valueOf(value), defaultValue);
    }

    /**
     * The default comes first here, unlike getBoolean and getDouble.
     */
    public final long getLong(long defaultValue, String section, String key) {
        Object value = getRawValue(section + "_" + key);
        if (value == null) {
            return defaultValue;
        }
        // Values read from the XML are strings; this branch covers values set some other way.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return valueResolver.valueParser.parseTimeOrDefault(defaultValue, String.valueOf(value));
    }

    public final long getLongValue(long defaultValue, String section, String key) {
        return getLong(defaultValue, section, key);
    }

    public final double getDouble(String name, double defaultValue) {
        Object value = getRawValue(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            // "1.5" gives 1.5; text that is not a number gives the default.
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final String[] getStringArray(ConfigKey key, String[] defaultValue) {
        JSONArray array = getArray(key.name);
        if (array == null) {
            return defaultValue;
        }
        return valueResolver.valueParser.parseStringArray(array, defaultValue);
    }

    public final JsonArrayConfig getJsonArray(ConfigKey key) {
        JSONArray array = getArray(key.name);
        return array == null ? null : new JsonArrayConfig(array, valueResolver);
    }

    /**
     * A value given as a JSON array, or as a string holding one.
     */
    public final JSONArray getArray(String name) {
        Object value = getRawValue(name);
        // An unparsable string gives null, so getStringArray falls back to its default and
        // getJsonArray returns null.
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public final JSONObject getJsonObject(String name) {
        Object value = getRawValue(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                // Unlike getArray, bad JSON here is logged before null is returned.
                LOG.warn("Not a JSON object: " + name, null);
            }
        }
        return null;
    }

    public final JsonConfigNode getConfig(ConfigKey key, JsonConfigNode defaultValue) {
        JSONObject json = getJsonObject(key.name);
        return json == null ? defaultValue : new JsonConfigNode(json, valueResolver);
    }

    public final JsonConfigNode getRawJsonObject(ConfigKey key, JsonConfigNode defaultValue) {
        return getConfig(key, defaultValue);
    }

    public final JsonConfigNode getJsonConfig(String section, String key, JsonConfigNode defaultValue) {
        return getConfig(createKey(section, key), defaultValue);
    }

    public final JsonConfigNode getNode(String section, String key, JsonConfigNode defaultValue) {
        return getJsonConfig(section, key, defaultValue);
    }
}
