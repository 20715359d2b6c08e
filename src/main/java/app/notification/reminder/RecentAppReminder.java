/*
 * Interval reminder pointing to recent-apps management. It adds nothing to the parent's
 * shouldRemind, so only the enabled state, the install delay and the per-type interval decide. The
 * enabled state comes from remind_recent_apps_enabled with the IsRecentAppsNotificationEnabled
 * remote flag as default, and the last-remind time is kept under last_remind_recent_apps.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.lantevik.model.NotificationParams;
import app.remoteconfig.RemoteConfig;
import fancybattery.clean.security.phonemaster.R;

public final class RecentAppReminder extends IntervalReminder {
    @Override
    public final String getTypeName() {
        return "RecentApp";
    }

    @Override
    public final int getNotificationId() {
        return 230408;
    }

    public RecentAppReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        boolean isRecentAppNotificationEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsRecentAppsNotificationEnabled", false);
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        // A stored user choice wins; the remote flag is used only when the key is absent.
        return sharedPreferences != null ? sharedPreferences.getBoolean("remind_recent_apps_enabled", isRecentAppNotificationEnabled) : isRecentAppNotificationEnabled;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Defaults to 0, so the first reminder is due as soon as the install delay has passed.
            return sharedPreferences.getLong("last_remind_recent_apps", 0);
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
            edit.putLong("last_remind_recent_apps", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        Context context = this.appContext;
        // The empty description leaves only the title text, with a view action.
        NotificationParams notificationParams = new NotificationParams("", context.getString(R.string.notification_check_manage_recent_apps_title));
        notificationParams.actionText = context.getString(R.string.view);
        notificationParams.logoResId = R.drawable.keep_ic_notification_recent_apps;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_recent_apps_small;
        notificationParams.feature = "recent_apps";
        return notificationParams;
    }
}
