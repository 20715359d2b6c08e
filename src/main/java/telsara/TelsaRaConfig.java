package telsara;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off state of the notification cleaner, kept in the "notification_clean" preferences.
 */
public final class TelsaRaConfig {
    public static final String PREFS_NAME = "notification_clean";
    public static final String KEY_ENABLED = "notification_clean_enabled";

    public final Context context;

    public TelsaRaConfig(Context context) {
        // Only the application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public boolean isEnabled() {
        // Read from preferences on each call, so it reflects the latest setTelsaRaEnabled.
        return isTelsaRaEnabled(context);
    }

    public static boolean isEnabled(TelsaRaConfig config) {
        return config != null && config.isEnabled();
    }

    public static boolean isTelsaRaEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key means off.
        return preferences != null && preferences.getBoolean(KEY_ENABLED, false);
    }

    public static void setTelsaRaEnabled(Context context, boolean enabled) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean(KEY_ENABLED, enabled);
            // apply() writes to disk in the background; getBoolean in this process sees the new
            // value at once.
            editor.apply();
        }
    }
}
