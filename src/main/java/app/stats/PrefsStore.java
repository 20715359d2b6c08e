/*
 * Reads and writes long values in the private SharedPreferences file "pdaes", opening it on every
 * call instead of holding a reference.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * A simple shared preference store.
 */
public final class PrefsStore {

    public PrefsStore() {

    }

    public final long getLongPref(@NonNull Context context, @NonNull String key) {
        SharedPreferences sp = context.getSharedPreferences("pdaes", Context.MODE_PRIVATE);
        if (sp == null) {
            return 0L;
        }
        // A missing key yields 0, which cannot be told apart from a stored 0.
        return sp.getLong(key, 0L);
    }

    public final void putLongPref(@NonNull Context context, @NonNull String key, long value) {
        SharedPreferences sp = context.getSharedPreferences("pdaes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sp != null) {
            editor = sp.edit();
        }
        if (editor == null) {
            return;
        }
        editor.putLong(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }
}
