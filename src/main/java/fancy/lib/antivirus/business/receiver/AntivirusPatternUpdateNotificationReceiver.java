/*
 * Handles a broadcast by posting a virus-pattern update reminder unless a remote-config switch
 * turns the feature off or a check was recorded within the last 12 hours. The last check time is
 * read from the "virus_scan" preferences and is never written here.
 */
package fancy.lib.antivirus.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.core2.Logger;

import app.notification.reminder.VirusDbUpdateNotification;

import app.reminder.notification.NotificationReminderManager;

import app.remoteconfig.RemoteConfig;

public class AntivirusPatternUpdateNotificationReceiver extends BroadcastReceiver {
    public static final Logger LOG = new Logger("AntivirusPatternUpdateNotificationReceiver");

    public AntivirusPatternUpdateNotificationReceiver() {
        super();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        LOG.debug("==> onReceive");

        // The default is true, so a missing config value leaves the reminder on.
        if (!RemoteConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            LOG.debug("Virus pattern update not enabled");
            return;
        }

        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        // 0 when no check was ever recorded, which makes the gap far larger than 12 hours and lets
        // the reminder through.
        long lastTime = prefs != null ? prefs.getLong("last_check_virus_pattern_update_time", 0) : 0;
        // 43,200,000 ms is 12 hours; a last check 5 hours ago gives 18,000,000, so nothing is
        // posted. A stored time in the future fails now > lastTime and does not suppress the
        // reminder.
        if (now > lastTime && now - lastTime < 43200000L) { //within 12 hours
            LOG.debug("has checked virus pattern within 12 hours, no need to notify");
            return;
        }

        NotificationReminderManager reminderManager = NotificationReminderManager.getInstance(context);
        // The notification is built from the reminder manager's context rather than the
        // receiver's.
        new VirusDbUpdateNotification(reminderManager.context, true).remindIfAllowed();
    }
}
