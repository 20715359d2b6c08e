/*
 * Interval reminder for junk cleaning. shouldRemind layers three checks: the parent's interval
 * rules, a fixed one day since install, and one day since the last junk clean stored in the
 * junk_clean preferences. buildContent counts whole days since the last clean, or since
 * install_time in the main preferences, and puts that count, never below 1, into a plural title.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;

import app.core2.Logger;
import app.core3.AppPrefs;
import app.lantevik.model.NotificationParams;
import app.reminder.notification.ReminderSettings;
import fancybattery.clean.security.phonemaster.R;

public final class MireRiaReminder extends IntervalReminder {
    public static final Logger LOG = Logger.forClass(MireRiaReminder.class);

    @Override
    public final String getTypeName() {
        return "MireRia";
    }

    @Override
    public final int getNotificationId() {
        return 180813;
    }

    public MireRiaReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(this.appContext);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.info("Shouldn't remind because of min remind interval of the remind of MireRia.");
            return false;
        } else if (System.currentTimeMillis() - AppPrefs.getInstallTime(this.appContext) < 86400000) {
            LOG.info("Shouldn't remind because it is in 1 day after first install.");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("junk_clean", 0);
        // A missing clean time reads 0, so the gap equals the current epoch time and passes the
        // 24-hour rule.
        long sinceLastClean = currentTimeMillis - (sharedPreferences == null ? 0 : sharedPreferences.getLong("last_clean_junk_time", 0));
        // A gap of 0 or less also counts as due. For example, a clean 10 h ago gives 36000000 ms,
        // below 86400000, so no reminder is shown.
        if (sinceLastClean <= 0 || sinceLastClean >= 86400000) {
            return true;
        } else {
            LOG.info("Shouldn't remind because of min clean interval of the last MireRia.");
            return false;
        }
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Defaults to -1 rather than 0. The parent computes currentTimeMillis minus -1, which
            // still exceeds the interval, so the first reminder is due either way.
            return sharedPreferences.getLong("last_remind_junk_clean_time", -1);
        }
        return -1;
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences.Editor edit;
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences == null) {
            edit = null;
        } else {
            edit = sharedPreferences.edit();
        }
        if (edit != null) {
            edit.putLong("last_remind_junk_clean_time", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        int days;
        long currentTimeMillis = System.currentTimeMillis();
        Context context = this.appContext;
        int shownDays = 1;
        // Count days since the last clean, or since install if never cleaned
        if ((context.getSharedPreferences("junk_clean", 0) == null ? 0 : context.getSharedPreferences("junk_clean", 0).getLong("last_clean_junk_time", 0)) == 0) {
            days = (int) ((currentTimeMillis - (context.getSharedPreferences("main", 0) == null ? 0 : context.getSharedPreferences("main", 0).getLong("install_time", 0))) / 86400000);
        } else {
            // Integer division floors the result: a clean 47 h ago gives 169200000 / 86400000 = 1
            // day.
            days = (int) ((currentTimeMillis - (context.getSharedPreferences("junk_clean", 0) == null ? 0 : context.getSharedPreferences("junk_clean", 0).getLong("last_clean_junk_time", 0))) / 86400000);
        }
        // A count of 0 (under a day) or a negative count from a future timestamp is shown as 1, so
        // the plural always gets a positive number.
        if (days > 0) {
            shownDays = days;
        }
        Resources resources = context.getResources();
        // shownDays is passed both as the plural quantity and as the format argument, so the
        // chosen plural form matches the number shown.
        NotificationParams notificationParams = new NotificationParams(context.getString(R.string.notification_desc_junk_clean), Html.fromHtml(resources.getQuantityString(R.plurals.notification_title_need_clean, shownDays, Integer.valueOf(shownDays))));
        notificationParams.actionText = context.getString(R.string.btn_notification_clean);
        notificationParams.logoResId = R.drawable.keep_img_notification_clean_logo;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_junk_clean_small;
        notificationParams.feature = "junk_clean";
        return notificationParams;
    }
}
