/*
 * Base for notification reminders: subclasses supply the enabled check, notification id, type name
 * and content, and this class shows them. remindIfAllowed runs remind() only when shouldRemind()
 * passes, and here shouldRemind() simply mirrors isEnabled(). remind() may cancel the earlier
 * notification with the same id, then builds content, shows it through ReminderNotifier, and logs
 * a notification_reminder analytics event only on success.
 */
package app.notification.reminder;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;

import analytics.Analytics;
import app.lantevik.model.NotificationParams;
import app.reminder.notification.ReminderNotifier;

public abstract class BaseReminder implements ReminderItem {
    public final Context appContext;
    public final boolean cancelPrevious;

    public abstract NotificationParams buildContent();

    @Override
    public boolean shouldRemind() {
        return isEnabled();
    }

    public BaseReminder(Context context, boolean cancelPrevious) {
        // Keeps the application context rather than the passed one, so a long-lived reminder does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.cancelPrevious = cancelPrevious;
    }

    @Override
    public boolean remind() {
        // Cancelling runs before content is built, so a reminder whose buildContent returns null
        // still removes the earlier notification.
        if (this.cancelPrevious) {
            // Drop the earlier notification of this type before showing a new one
            int notificationId = getNotificationId();
            NotificationManager notificationManager = (NotificationManager) this.appContext.getApplicationContext()
                    .getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
        NotificationParams buildContent = buildContent();
        // A null content means there is nothing to show: the method returns false, and neither the
        // notifier nor analytics run.
        boolean shown = buildContent != null && ReminderNotifier.showReminderNotification(getNotificationId(), this.appContext, buildContent);
        if (shown) {
            onReminderShown();
        }
        return shown;
    }

    public final boolean remindIfAllowed() {
        // Short-circuit: remind() is never called when shouldRemind() is false.
        return shouldRemind() && remind();
    }

    public void onReminderShown() {
        Analytics instance = Analytics.getInstance();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content_type", getTypeName());
        instance.logEvent("notification_reminder", hashMap);
    }
}
