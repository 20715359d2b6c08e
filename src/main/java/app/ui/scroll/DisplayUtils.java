package app.ui.scroll;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import app.core2.Logger;

import java.util.Calendar;
import java.util.Date;

/**
 * Display helpers: relative times and dates, durations, and going to the home screen.
 */
public final class DisplayUtils {
    public static final Logger LOG = new Logger("DisplayUtils");

    private DisplayUtils() {
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** The time of day for today's times, else the date and time, e.g. "10:20" or "3/2/25 10:20". */
    public static String formatRelativeDateTime(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        String time = DateFormat.getTimeFormat(context).format(date);
        if (isSameDay(timeMillis, System.currentTimeMillis())) {
            return time;
        }
        return DateFormat.getDateFormat(context).format(date) + " " + time;
    }

    /** A day-level label relative to now, e.g. "Today", "Yesterday", "3 days ago". */
    public static String formatRelativeTime(Context context, long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /** The date with its year, e.g. "March 2, 2025". */
    public static String formatDateLabel(Context context, long timeMillis) {
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** A duration in milliseconds as hours, minutes and seconds, e.g. "1h 5m", "5m 3s", "3s". */
    public static String formatDuration(long durationMillis) {
        long seconds = Math.max(0, durationMillis / 1000);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        if (minutes > 0) {
            return minutes + "m " + secs + "s";
        }
        return secs + "s";
    }

    /** Opens the launcher's home screen. */
    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
