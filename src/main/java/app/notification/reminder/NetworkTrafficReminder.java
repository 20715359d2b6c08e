/*
 * Interval reminder for network traffic. It is enabled by the remind_network_traffic_enabled
 * preference, which defaults to a remote-config flag. It adds to the parent's checks a 24-hour gap
 * since the last traffic scan stored in the network_traffic preferences. The last-remind time is
 * kept under last_remind_network_traffic, and the content is a plain description, an HTML-parsed
 * title and a check action.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.lantevik.model.NotificationParams;
import app.remoteconfig.RemoteConfig;
import fancybattery.clean.security.phonemaster.R;

public final class NetworkTrafficReminder extends IntervalReminder {
    @Override
    public final String getTypeName() {
        return "NetworkTraffic";
    }

    @Override
    public final int getNotificationId() {
        return 230406;
    }

    public NetworkTrafficReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        boolean isNetworkTrafficNotificationEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsNetworkTrafficNotificationEnabled", false);
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        // A stored user choice overrides the remote flag; the flag applies only while the key is
        // absent.
        return sharedPreferences != null ? sharedPreferences.getBoolean("remind_network_traffic_enabled", isNetworkTrafficNotificationEnabled) : isNetworkTrafficNotificationEnabled;
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("network_traffic", 0);
        // A missing scan time reads 0, so a user who never scanned passes the 24-hour rule.
        long sinceLastScan = currentTimeMillis - (sharedPreferences == null ? 0 : sharedPreferences.getLong("last_network_traffic_scan_time", 0));
        // A scan time at or after now counts as due. For example, a scan 25 h ago gives 90000000
        // ms, which reaches 86400000, so the reminder is allowed; a scan 1 h ago gives 3600000 and
        // is blocked.
        if (sinceLastScan <= 0 || sinceLastScan >= 86400000) {
            return true;
        }
        return false;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("notification_reminder", 0);
        if (sharedPreferences != null) {
            // Defaults to 0, so the parent's interval check passes until a reminder has been
            // recorded.
            return sharedPreferences.getLong("last_remind_network_traffic", 0);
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
            // Written only after a successful show, through IntervalReminder.remind.
            edit.putLong("last_remind_network_traffic", time);
            edit.apply();
        }
    }

    @Override
    public final NotificationParams buildContent() {
        Context context = this.appContext;
        NotificationParams notificationParams = new NotificationParams(context.getString(R.string.notification_desc_network_traffic), Html.fromHtml(context.getResources().getString(R.string.notification_title_network_traffic)));
        notificationParams.actionText = context.getString(R.string.btn_notification_check);
        notificationParams.logoResId = R.drawable.keep_img_notification_network_traffic_logo;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_network_traffic_small;
        notificationParams.feature = "network_traffic";
        return notificationParams;
    }
}
