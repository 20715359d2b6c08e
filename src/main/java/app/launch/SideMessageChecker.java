/*
 * Decides which side message to show, if any, from two stored close times, remote-config
 * intervals, and the notification and trial states.
 */
package app.launch;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.common.ThreadUtils;
import app.core3.LicenseController;
import app.remoteconfig.RemoteConfig;

public final class SideMessageChecker {

    /**
     * Returns 1 for the enable-notification side message, 0 for the premium side message and -1 for none.
     */
    public static int getSideMessageState(Context context) {
        // Returns -1 while the notification message was closed within its interval, which is
        // passed as one day, or 20 seconds when ThreadUtils.isDebug(). If it was closed 3 hours
        // ago against one day, nothing shows. A stored time later than now, or 0 when the message
        // was never closed, lets the checks continue.
        long current = System.currentTimeMillis();
        long time = getLastCloseTimeNotificationSideMessage(context);
        if (current >= time
                && current - time
                <= RemoteConfig.getInstance().getLong(ThreadUtils.isDebug() ? 20 * 1000L : 24 * 60 * 60 * 1000L, "app", "ShowEnableNotificationSideMessageInterval")) {
            return -1;
        }

        // Disabled notifications take priority over the premium message.
        if (!((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()) {
            return 1;
        }

        // No premium message is shown during a trial.
        if (LicenseController.isInTrialPeriod(context)) {
            return -1;
        }

        // Same window test for the premium message, with two days passed as its interval.
        time = getLastCloseTimePremiumSideMessage(context);
        if (current >= time
                && current - time
                <= RemoteConfig.getInstance().getLong(2 * 24 * 60 * 60 * 1000L, "app", "ShowPremiumSideMessageInterval")) {
            return -1;
        }

        return 0;
    }

    /**
     * Returns 0 when preferences are missing or the key is unset, and the window test treats 0 as
     * never closed.
     */
    private static long getLastCloseTimeNotificationSideMessage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong("close_enable_notification_side_message_time", 0L);
    }

    private static long getLastCloseTimePremiumSideMessage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 0;
        }
        return sharedPreferences.getLong("close_premium_side_message_time", 0L);
    }
}
