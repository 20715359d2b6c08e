/*
 * Runnable that calls NotificationReminderManager.sendRemindNotification with the flag captured at
 * construction; PushBroadcastHandler passes the push's high-priority flag.
 */
package app.push;

import android.content.Context;

import app.reminder.notification.NotificationReminderManager;

public final class ApplyFlagRunnable implements Runnable {

    public final Context context;
    public final boolean enabled;

    public ApplyFlagRunnable(Context context, boolean flag) {
        this.context = context;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        boolean set = enabled;
        NotificationReminderManager.getInstance(context).sendRemindNotification(set);
    }
}
