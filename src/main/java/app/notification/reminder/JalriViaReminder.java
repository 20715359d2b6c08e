/*
 * Interval reminder for photo compression, gated by
 * ReminderSettings.isMediaCompressReminderEnabled. On top of the parent's checks, shouldRemind
 * requires 24 hours since the last compress time stored in the photo_compressor preferences. The
 * last-remind time is kept under last_remind_photo_compressor in notification_reminder, and the
 * notification has an empty description with only a title.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.core2.Logger;
import app.lantevik.model.NotificationParams;
import app.reminder.notification.ReminderSettings;
import fancybattery.clean.security.phonemaster.R;

public final class JalriViaReminder extends IntervalReminder {
    public static final Logger LOG = new Logger("PhotoCompressorNotificationRemindItem");

    @Override
    public final String getTypeName() {
        return "JalriVia";
    }

    @Override
    public final int getNotificationId() {
        return 230410;
    }

    public JalriViaReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMediaCompressReminderEnabled(this.appContext);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.info("Shouldn't remind because of min remind interval of the remind of photo compress.");
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("photo_compressor", 0);
        // A missing compress time reads 0, making the gap the whole current epoch time, so a user
        // who never compressed is reminded.
        long sinceLastCompress = currentTimeMillis - (sharedPreferences == null ? 0 : sharedPreferences.getLong("current_last_photo_compress_time", 0));
        // A stored time at or after now also counts as due. Otherwise, for example, a compress 30
        // h ago gives 108000000 ms, which reaches 86400000, so the reminder passes; one 2 h ago
        // gives 7200000 and is skipped.
        if (sinceLastCompress <= 0 || sinceLastCompress >= 86400000) {
            return true;
        }
        LOG.info("Shouldn't remind because of min clean interval of the last compress time.");
        return false;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Defaults to 0 when no reminder has been recorded, so the parent's interval check
            // passes on the first run.
            return sharedPreferences.getLong("last_remind_photo_compressor", 0);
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
            // Only reached after a successful show, through IntervalReminder.remind.
            edit.putLong("last_remind_photo_compressor", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        Context context = this.appContext;
        // The empty first argument leaves the description blank; only the title text is shown.
        NotificationParams notificationParams = new NotificationParams("", context.getString(R.string.compress_photos_to_save_space));
        notificationParams.actionText = context.getString(R.string.th_try);
        notificationParams.logoResId = R.drawable.keep_ic_notification_photo_compressor;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_photo_compressor_small;
        notificationParams.feature = "photo_compress";
        return notificationParams;
    }
}
