package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store of values in one named SharedPreferences file. Strings, longs and booleans take
 * (context, key, value); ints take (context, value, key).
 */
public final class PrefsStore {
    public final String name;

    public PrefsStore(String name) {
        // All methods use this file name, so two stores with the same name share data.
        this.name = name;
    }

    /** The store of process statistics (file "pdaes"). */
    public PrefsStore() {
        this("pdaes");
    }

    private SharedPreferences prefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor(Context context) {
        SharedPreferences sp = prefs(context);
        // A null SharedPreferences turns writes into false and reads into the default.
        return sp == null ? null : sp.edit();
    }

    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = editor(context);
        if (editor == null) {
            return false;
        }
        editor.putString(key, value);
        // apply writes to disk in the background, so true means the change was queued, not saved.
        editor.apply();
        return true;
    }

    /**
     * setString, setLong, setBoolean and setInt only forward to their put methods.
     */
    public boolean setString(Context context, String key, String value) {
        return putString(context, key, value);
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = editor(context);
        if (editor == null) {
            return false;
        }
        editor.putLong(key, value);
        editor.apply();
        return true;
    }

    public boolean setLong(Context context, String key, long value) {
        return putLong(context, key, value);
    }

    /** Returns 0 when the key is missing, so callers treat 0 as never set. */
    public long getLongPref(Context context, String key) {
        // A stored 0 cannot be told apart from a missing key.
        return getLong(context, key, 0L);
    }

    public void putLongPref(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = editor(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return true;
    }

    public boolean setBoolean(Context context, String key, boolean value) {
        return putBoolean(context, key, value);
    }

    /**
     * The default comes before the key here, unlike the other getters.
     */
    public int getInt(Context context, int defaultValue, String key) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    /**
     * The value comes before the key here, unlike the other setters.
     */
    public boolean putInt(Context context, int value, String key) {
        SharedPreferences.Editor editor = editor(context);
        if (editor == null) {
            return false;
        }
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public boolean setInt(Context context, int value, String key) {
        return putInt(context, value, key);
    }
}
