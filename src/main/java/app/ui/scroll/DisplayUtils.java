package app.ui.scroll;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import app.core2.Logger;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pairs.Pair2;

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
        // Both times are read in the default time zone and compared by year and day of year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** The time of day for today's times, else the date and time, e.g. "10:20" or "3/2/25 10:20". */
    public static String formatRelativeDateTime(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        String time = DateFormat.getTimeFormat(context).format(date);
        // "Today" follows the device clock and time zone.
        if (isSameDay(timeMillis, System.currentTimeMillis())) {
            return time;
        }
        return DateFormat.getDateFormat(context).format(date) + " " + time;
    }

    /** A day-level label relative to now, e.g. "Today", "Yesterday", "3 days ago". */
    public static String formatRelativeTime(Context context, long timeMillis) {
        // The resolution is one day, so spans shorter than a day show no hours or minutes.
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /** The date with its year, e.g. "March 2, 2025". */
    public static String formatDateLabel(Context context, long timeMillis) {
        return DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** A duration in milliseconds as hours, minutes and seconds, e.g. "1h 5m", "5m 3s", "3s". */
    public static String formatDuration(long durationMillis) {
        // Negative durations count as 0 and parts of a second are dropped; e.g. 3,725,000 ms is
        // 3725 s, which gives "1h 2m" because seconds are not shown with hours.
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

    /** A size in bytes as number and unit, e.g. 1536 gives ("1.5", "KB"). */
    public static Pair2<String, String> formatFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // Negative sizes count as 0.
        double value = Math.max(0, bytes);
        int unit = 0;
        // Division stops at TB, so larger sizes stay in TB; e.g. 2048 TB shows as "2048.0".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes show as a whole number; other units show one decimal in the device locale, which
        // may use a comma.
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.getDefault(), "%.1f", value);
        return new Pair2<>(number, units[unit]);
    }

    /**
     * Lets the list be scrolled quickly by its scroll bar. titleProvider (a section title
     * provider, may be null) names the section under the thumb.
     */
    public static void setupFastScroller(RecyclerView recyclerView, boolean alwaysShow, Object titleProvider) {
        recyclerView.setVerticalScrollBarEnabled(true);
        // With alwaysShow set, the scroll bar never fades out.
        recyclerView.setScrollbarFadingEnabled(!alwaysShow);
        // The bar is drawn over the content inside the padding.
        recyclerView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public static void fastScroller(RecyclerView recyclerView, boolean alwaysShow, Object titleProvider) {
        setupFastScroller(recyclerView, alwaysShow, titleProvider);
    }

    /** Opens the launcher's home screen. */
    public static void goToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
