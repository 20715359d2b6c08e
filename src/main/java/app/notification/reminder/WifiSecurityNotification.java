/*
 * Offers a Wi-Fi security scan reminder. After the inherited interval check, shouldRemind adds two
 * conditions: the active network must be a connected Wi-Fi network, and at least a day must have
 * passed since install. The last reminder time is persisted under last_remind_wifi_security_scan.
 * isEnabled prefers a stored preference over a remote flag that defaults to off.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.ThreadUtils;
import app.core2.Logger;
import app.core3.AppPrefs;
import app.remoteconfig.RemoteConfig;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class WifiSecurityNotification extends IntervalReminder {
    public WifiSecurityNotification(Context context, boolean enable) {
        super(context, enable);
    }

    @Override
    public final String getTypeName() {
        return "WifiSecurityScan";
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }
        Context context = appContext;
        // A missing connectivity service or no active network yields a null netInfo, which blocks
        // the reminder.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // Only on a connected Wi-Fi network, and not within the first day after install
        return netInfo != null && netInfo.getType() == 1 && netInfo.isConnected() && System.currentTimeMillis() - AppPrefs.getInstallTime(context) >= 86400000;
    }

    @Override
    public final int getNotificationId() {
        return 230322;
    }

    @Override
    public final NotificationParams buildContent() {
        // The scan-now text goes first and the new-network message second, the same argument order
        // the other reminders use for description and title.
        NotificationParams builder = new NotificationParams(appContext.getString(R.string.text_scan_now), appContext.getString(R.string.notification_wifi_security_new_wifi_scan));
        builder.actionText = appContext.getString(R.string.scan);
        builder.logoResId = R.drawable.keep_ic_notification_wifi_security_scan;
        builder.smallIconResId = R.drawable.keep_ic_notification_wifi_security_scan_small;
        builder.feature = "wifi_security";
        return builder;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        return sp == null ? 0 : sp.getLong("last_remind_wifi_security_scan", 0);
    }

    @Override
    public final boolean isEnabled() {
        boolean defValue = RemoteConfig.getInstance().getBoolean("notify", "IsWifiSecurityNotificationEnabled", false);
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        // A stored remind_wifi_security_scan_enabled value overrides the remote default whenever
        // the preferences can be opened.
        return sp == null ? defValue : sp.getBoolean("remind_wifi_security_scan_enabled", defValue);
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        // Nothing is saved when the preferences are unavailable.
        if (editor != null) {
            editor.putLong("last_remind_wifi_security_scan", time);
            editor.apply();
        }
    }
}
