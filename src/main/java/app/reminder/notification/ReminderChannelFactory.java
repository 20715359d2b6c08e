/*
 * Creates the reminder channel under the fixed id that ReminderNotifier posts to, named by the
 * caller.
 */
package app.reminder.notification;

import android.app.NotificationChannel;

public final class ReminderChannelFactory {
    public static NotificationChannel createReminderChannel(String channelName) {
        return new NotificationChannel("optimization_reminder_important", channelName, 4);
    }
}
