/*
 * Static accessors over one PrefsStore named "main", which both prefs and PREFS point to, so
 * either name reads the same values. Each method reads or writes one key and supplies a default
 * when the key is unset. getUserRandomNumber also writes back the value it creates, so later calls
 * agree.
 */
package app.core3;

import android.content.Context;

import java.util.Random;

import app.core2.PrefsStore;
import app.common.ThreadUtils;

public final class AppPrefs {
    public static final PrefsStore prefs;
    /** The same "main" store, under the name the landing screen reads. */
    public static final PrefsStore PREFS;

    static {
        prefs = new PrefsStore("main");
        PREFS = prefs;
    }

    /**
     * Read-modify-write of a running total that starts at 0 when unset: with 1000 stored, adding
     * 500 leaves 1500.
     */
    public static void addSavedSpace(Context context, long l5) {
        long n5 = AppPrefs.prefs.getLong(context, "saved_space_sum", 0L);
        AppPrefs.prefs.putLong(context, "saved_space_sum", n5 + l5);
    }

    public static long getInstallTime(final Context context) {
        return AppPrefs.prefs.getLong(context, "install_time", 0L);
    }

    public static int getTemperatureUnit(Context context) {
        // The region only sets the default. It is 1 when ThreadUtils.getRegion returns non-empty
        // text and 2 when it returns empty text, and a stored unit always wins.
        int n = 2;
        if (!ThreadUtils.getRegion(context).equalsIgnoreCase("")) {
            n = 1;
        }
        return AppPrefs.prefs.getInt(context, n, "temperature_unit");
    }

    public static int getUserRandomNumber(Context context) {
        int n = AppPrefs.prefs.getInt(context, -1, "user_random_number");
        if (n < 0) {
            n = new Random().nextInt(100);
            AppPrefs.prefs.putInt(context, n, "user_random_number");
        }
        return n;
    }

    public static boolean isDebugEnabled(final Context context) {
        return AppPrefs.prefs.getBoolean(context, "debug_enabled", ThreadUtils.isDebug());
    }

    public static void setAddToHomeTime(Context context, int n, String s) {
        String s2 = "last_add_to_home_time" + s;
        AppPrefs.prefs.putInt(context, n, s2);
    }
}
