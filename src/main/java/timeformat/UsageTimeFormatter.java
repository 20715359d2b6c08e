package timeformat;

import android.content.Context;

import fancybattery.clean.security.phonemaster.R;

/**
 * Shows a usage time given in milliseconds as hours and minutes ("3 h 25 min"), or minutes alone
 * under an hour.
 */
public final class UsageTimeFormatter {
    private UsageTimeFormatter() {
    }

    public static String format(Context context, long millis) {
        long minutes = millis / 60000;
        long hours = minutes / 60;
        if (hours > 0) {
            return context.getString(R.string.format_usage_time_hours_minutes, hours, minutes % 60);
        }
        return context.getString(R.string.format_usage_time_minutes, minutes);
    }
}
