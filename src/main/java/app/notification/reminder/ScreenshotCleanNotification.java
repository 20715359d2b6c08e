/*
 * Schedules a screenshot-clean reminder on top of the interval-based base class and adds one rule:
 * nothing is shown during the first day after install. Its last-shown time lives under its own key
 * in the notification_reminder preferences, read by getLastRemindTime and written by
 * setLastRemindTime. The interval it reports is three days, and enablement is delegated to
 * ReminderSettings.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.AppPrefs;
import app.reminder.notification.ReminderSettings;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class ScreenshotCleanNotification extends IntervalReminder {
    public ScreenshotCleanNotification(Context context, boolean enable) {
        super(context, enable);
    }

    @Override
    public final String getTypeName() {
        return "ScreenshotClean";
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }
        // 86,400,000 ms is 24 hours. For example, an install 23 hours ago gives 82,800,000 and
        // returns false. When the base check fails, this comparison is never reached.
        return System.currentTimeMillis() - AppPrefs.getInstallTime(appContext) >= 86400000;
    }

    @Override
    public final int getNotificationId() {
        return 230407;
    }

    @Override
    public final NotificationParams buildContent() {
        NotificationParams params = new NotificationParams(appContext.getString(R.string.notification_desc_screenshot_clean), appContext.getResources().getString(R.string.notification_title_screenshot_clean));
        params.actionText = appContext.getString(R.string.btn_notification_check);
        params.logoResId = R.drawable.keep_ic_notification_screenshot_clean;
        params.smallIconResId = R.drawable.keep_ic_notification_screenshot_clean_small;
        params.feature = "screenshot_cleaner";
        return params;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        // A missing preferences file or key reads as 0.
        return sp == null ? 0 : sp.getLong("last_remind_screenshot_clean", 0);
    }

    @Override
    public final long getRemindInterval() {
        // Three days: 3 × 86,400,000 ms = 259,200,000 ms.
        return 259200000L;
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(appContext);
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        // If the preferences can't be opened, the time is not saved. apply writes in the
        // background, without blocking the caller.
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putLong("last_remind_screenshot_clean", time);
            editor.apply();
        }
    }
}
