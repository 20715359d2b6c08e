/*
 * Handles each queued work intent by asking the NotificationReminderManager singleton to send a
 * remind notification with false; the intent's contents are not read.
 */
package fancy.lib.main.service;

import android.content.Intent;

import app.core3.AppBaseActivity2;
import app.reminder.notification.NotificationReminderManager;

public class NotificationReminderJobIntentService extends AppBaseActivity2 {

    public static final int JOB_ID = 0;

    @Override
    public final void onHandleWork(Intent intent) {
        NotificationReminderManager.getInstance(this).sendRemindNotification(false);
    }

}
