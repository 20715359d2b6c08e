/*
 * Interval reminder about battery state, built with a status code from the caller. It is enabled
 * by a local preference that falls back to a remote-config flag. On top of the parent's checks, it
 * waits a fixed five minutes after install. It stores its last-remind time in the
 * notification_reminder preferences and has content only for status 1 (charging full) and status 2
 * (draining).
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.core3.AppPrefs;
import app.lantevik.model.NotificationParams;
import app.remoteconfig.RemoteConfig;
import fancybattery.clean.security.phonemaster.R;

public final class BatteryInfoReminder extends IntervalReminder {
    public final int status;

    public BatteryInfoReminder(Context context, int status) {
        // Passes true, so each battery reminder cancels the previous notification with id 230613
        // before showing a new one.
        super(context, true);
        this.status = status;
    }

    @Override
    public final String getTypeName() {
        return "BatteryInfo";
    }

    @Override
    public final int getNotificationId() {
        return 230613;
    }

    @Override
    public final boolean shouldRemind() {
        // The parent waits FirstNotifyIntervalSinceInstall (default 300000 ms); this fixed 300000
        // ms (five-minute) floor still holds if the remote value is set lower.
        return super.shouldRemind() && System.currentTimeMillis() - AppPrefs.getInstallTime(this.appContext) >= 300000;
    }

    @Override
    public final boolean isEnabled() {
        boolean isBatteryInfoReminderEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsBatteryNotificationEnabled", false);
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        // A stored user choice under remind_battery_info_enabled wins; the remote flag is used
        // only when that key is absent.
        return sharedPreferences != null ? sharedPreferences.getBoolean("remind_battery_info_enabled", isBatteryInfoReminderEnabled) : isBatteryInfoReminderEnabled;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Reads 0 when no reminder has been recorded, so currentTimeMillis minus 0 exceeds any
            // normal interval and the first reminder is due.
            return sharedPreferences.getLong("last_remind_battery_info", 0);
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
            edit.putLong("last_remind_battery_info", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        Resources resources = this.appContext.getResources();
        String comment = resources.getString(R.string.battery_info_notification_comment_common);
        String title = null;
        int status = this.status;
        if (status == 1) {
            title = resources.getString(R.string.battery_info_notification_title_charging_full);
        } else if (status == 2) {
            title = resources.getString(R.string.battery_info_notification_title_draining);
        }
        // Any other status yields null, so remind() returns false and no last-remind time is
        // stored.
        if (title == null) {
            return null;
        }
        NotificationParams notificationParams = new NotificationParams(comment, title);
        notificationParams.actionText = this.appContext.getString(R.string.check);
        notificationParams.logoResId = R.drawable.keep_ic_notification_battery_info;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_battery_info_small;
        notificationParams.feature = "battery_info";
        return notificationParams;
    }
}
