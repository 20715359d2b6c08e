package app.math.ops;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Usage-time helper of the recent-apps screens: the time range of each range choice
 * (1 last hour, 2 today, 3 yesterday, 4 last week), their titles, durations for display, and the
 * packages left out of usage lists (this app, the system and the home launchers).
 */
public final class DurationFormatter {
    public static final int RANGE_LAST_HOUR = 1;
    public static final int RANGE_TODAY = 2;
    public static final int RANGE_YESTERDAY = 3;
    public static final int RANGE_LAST_WEEK = 4;

    public final Context context;
    /**
     * Filled only in the constructor, so later changes to launchers are not seen.
     */
    private final HashSet<String> excludedPackages = new HashSet<>();

    public DurationFormatter(Context context) {
        this.context = context.getApplicationContext();
        excludedPackages.add(this.context.getPackageName());
        excludedPackages.add("android");
        excludedPackages.add("com.android.systemui");
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = this.context.getPackageManager();
        // Every home launcher is excluded, not just the default one. A missing package manager
        // excludes none.
        List<ResolveInfo> launchers = pm == null ? null : pm.queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (launchers != null) {
            for (ResolveInfo info : launchers) {
                // Entries without activity info are skipped.
                if (info.activityInfo != null) {
                    excludedPackages.add(info.activityInfo.packageName);
                }
            }
        }
    }

    public boolean isPackageExcluded(String packageName) {
        // A null name counts as excluded.
        return packageName == null || excludedPackages.contains(packageName);
    }

    public boolean isIgnoredPackage(String packageName) {
        return isPackageExcluded(packageName);
    }

    /** Start and end time (ms) of a range choice; null means today. */
    public static Pair<Long, Long> getTimeRange(Integer rangeType) {
        long now = System.currentTimeMillis();
        // Null, and any value not listed, mean today.
        int type = rangeType == null ? RANGE_TODAY : rangeType;
        Calendar dayStart = Calendar.getInstance();
        // Midnight in the default time zone starts today and ends yesterday.
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        switch (type) {
            case RANGE_LAST_HOUR:
                return new Pair<>(now - DateUtils.HOUR_IN_MILLIS, now);
            case RANGE_YESTERDAY: {
                long todayStart = dayStart.getTimeInMillis();
                // Going back one calendar day handles month and year boundaries. On a
                // daylight-saving change, the day lasts 23 or 25 h.
                dayStart.add(Calendar.DAY_OF_YEAR, -1);
                // End is exactly midnight, so yesterday never overlaps today.
                return new Pair<>(dayStart.getTimeInMillis(), todayStart);
            }
            case RANGE_LAST_WEEK:
                // This is a rolling 168 hours, not a calendar week.
                return new Pair<>(now - 7 * DateUtils.DAY_IN_MILLIS, now);
            case RANGE_TODAY:
            default:
                return new Pair<>(dayStart.getTimeInMillis(), now);
        }
    }

    /** Title of the today / yesterday choice: the day by name with its date. */
    public static String getDurationTitle(int rangeType, Context context) {
        long start = getTimeRange(rangeType).first;
        // With day resolution the span reads like "Today" or "Yesterday".
        String day = DateUtils.getRelativeTimeSpanString(start, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        String date = DateUtils.formatDateTime(context, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
        return day + " (" + date + ")";
    }

    /** A duration in seconds for display, e.g. "1h 05m", "12m", "40s". */
    public static String format(Integer seconds, Context context) {
        // Null and negative values become 0, shown as "0s".
        long total = seconds == null ? 0 : Math.max(0, seconds);
        // 3,900 s gives h = 1 and m = 5, shown as "1h 05m". Seconds are dropped once there are
        // hours.
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%dh %02dm", h, m);
        }
        if (m > 0) {
            // 725 s shows as "12m". The 5 leftover seconds are dropped.
            return String.format(Locale.getDefault(), "%dm", m);
        }
        return String.format(Locale.getDefault(), "%ds", s);
    }
}
