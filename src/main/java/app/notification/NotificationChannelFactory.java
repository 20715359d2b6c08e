/*
 * Builds a notification channel with the fixed id notification_clean, the given name and default
 * importance (3).
 */
package app.notification;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelName) {
        String channelId = "notification_clean";
        return new NotificationChannel(channelId, channelName, 3);
    }
}
