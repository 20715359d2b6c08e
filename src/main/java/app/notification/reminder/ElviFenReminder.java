/*
 * Interval reminder for the big-files cleaner. Its enabled check uses
 * ReminderSettings.isMireRiaReminderEnabled, the same setting that MireRiaReminder reads.
 * shouldRemind adds to the parent's interval rules a requirement that the big-files screen has not
 * been entered in the last 24 hours. The last-remind time is kept under last_remind_big_files_time
 * in the notification_reminder preferences.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.core2.Logger;
import app.lantevik.model.NotificationParams;
import app.reminder.notification.ReminderSettings;
import fancybattery.clean.security.phonemaster.R;

public final class ElviFenReminder extends IntervalReminder {
    public static final Logger LOG = new Logger("ElviFenNotificationRemindItem");

    @Override
    public final String getTypeName() {
        return "ElviFen";
    }

    @Override
    public final int getNotificationId() {
        return 230308;
    }

    public ElviFenReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(this.appContext);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.info("Shouldn't remind because of min remind interval of the remind of ElviFen.");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("big_files", 0);
        // A missing entry time reads 0, so the gap becomes the whole current epoch time and the
        // check passes.
        long sinceLastEntered = currentTimeMillis - (sharedPreferences == null ? 0 : sharedPreferences.getLong("last_entered_big_files_time", 0));
        // A gap of 0 or less, meaning a stored time at or after now, is treated as due. Otherwise
        // at least 86400000 ms (24 h) must have passed; for example, an entry 3 h ago gives
        // 10800000, which is below the limit, so the reminder is skipped.
        if (sinceLastEntered <= 0 || sinceLastEntered >= 86400000) {
            return true;
        }
        LOG.info("Shouldn't remind because of min clean interval of the last entered ElviFen.");
        return false;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Defaults to 0 when no reminder has been recorded, which makes the parent's interval
            // check pass on the first run.
            return sharedPreferences.getLong("last_remind_big_files_time", 0);
        }
        return 0;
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
            // Called by IntervalReminder.remind only after a successful show, so failed attempts
            // do not push the next reminder back.
            edit.putLong("last_remind_big_files_time", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        Context context = this.appContext;
        // The first argument is the description and the second the HTML-parsed title, the same
        // order BatteryInfoReminder uses with (comment, title).
        NotificationParams notificationParams = new NotificationParams(context.getString(R.string.notification_desc_big_files), Html.fromHtml(context.getResources().getString(R.string.notification_title_big_files)));
        notificationParams.actionText = context.getString(R.string.btn_notification_clean);
        notificationParams.logoResId = R.drawable.keep_img_notification_big_files_logo;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_big_files_small;
        notificationParams.feature = "big_files_cleaner";
        return notificationParams;
    }
}
