/*
 * Handles the daily report broadcast: when the daily report is enabled it first has
 * DailyReportController reschedule the next report and then shows the reminder notification built
 * on the reminder manager's context. A null intent or a disabled report ends the call before
 * anything is scheduled or shown.
 */
package fancy.lib.cysarel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cysarel.CysaRelUtil;

import app.core2.Logger;

import app.notification.reminder.CysaRelReminder;

import app.reminder.notification.NotificationReminderManager;

import report.DailyReportController;

public class CysaRelNotificationReceiver extends BroadcastReceiver {

    public static final Logger LOG = new Logger("CysaRelNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        LOG.debug("==> onReceive");

        // Returning here skips rescheduling as well, so no further report is queued from this
        // path.
        if (!CysaRelUtil.isDailyReportEnabled(context)) {
            LOG.debug("daily report not enabled");
            return;
        }

        final DailyReportController dailyReportController = DailyReportController.getInstance(context);
        dailyReportController.rescheduleDailyReport();

        final NotificationReminderManager reminderManager = NotificationReminderManager.getInstance(context);
        final CysaRelReminder CysaRelReminder = new CysaRelReminder(reminderManager.context, true);
        CysaRelReminder.remind();
    }
}
