package report;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import app.core2.Logger;

import fancy.lib.cysarel.receiver.CysaRelNotificationReceiver;

/**
 * Schedules the app diary's daily report: an alarm at the chosen time of day ("daily_report_time"
 * in the app_diary preferences, 20:00 by default) that reaches CysaRelNotificationReceiver, which
 * shows the report and schedules the next one.
 */
public final class DailyReportController {
    public static final Logger LOG = Logger.getLogger(DailyReportController.class);
    /**
     * Holds only the application context, so no screen is kept alive by this static field.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile DailyReportController instance;
    public final Context context;

    private DailyReportController(Context context) {
        // The application context outlives any caller, which the singleton needs.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking: only the first caller's context is used.
     */
    public static DailyReportController getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyReportController.class) {
                if (instance == null) {
                    instance = new DailyReportController(context);
                }
            }
        }
        return instance;
    }

    /** The next time the report is due: today at the chosen time, or tomorrow once it has passed. */
    public long getNextReportTime(long now) {
        SharedPreferences prefs = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        // Without a stored value the time is "20:00".
        String time = prefs == null ? "20:00" : prefs.getString("daily_report_time", "20:00");
        int hour = 20;
        int minute = 0;
        try {
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        } catch (Exception e) {
            // A failed parse keeps what was read before it: "7" or "7:xx" gives 7:00, and "abc"
            // gives 20:00.
            LOG.error("Bad daily report time: " + time, e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Starts from midnight and adds minutes, so "24:00" rolls into the next day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // "24:00" is midnight at the end of the day.
        calendar.add(Calendar.MINUTE, hour * 60 + minute);
        // A time equal to now also moves to tomorrow. At 22:00 a setting of "21:30" gives tomorrow
        // at 21:30.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    private PendingIntent reportIntent() {
        Intent intent = new Intent(context, CysaRelNotificationReceiver.class);
        intent.setAction("daily_report");
        // A fixed request code and action, so cancel and reschedule match the same alarm.
        // FLAG_IMMUTABLE is required from API 31.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void scheduleDailyReport() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        long triggerAt = getNextReportTime(System.currentTimeMillis());
        LOG.debug("Schedule daily report at " + triggerAt);
        // From API 31, an exact alarm without permission throws. The inexact set is used then, and
        // it may fire late.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, reportIntent());
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, reportIntent());
        }
    }

    public void cancelDailyReport() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(reportIntent());
        }
    }

    public void rescheduleDailyReport() {
        // Drops any pending alarm before setting one for the current chosen time.
        cancelDailyReport();
        scheduleDailyReport();
    }
}
