/*
 * Runs notification events on the handler's thread and dispatches them by message code to the
 * NotificationMonitor it was built with.
 */
package app.notification;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import app.core2.Logger;

public final class NotificationHandlerCallback implements Handler.Callback {

    public final NotificationMonitor owner;

    public NotificationHandlerCallback(NotificationMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        NotificationMonitor monitor = this.owner;

        Logger logger = NotificationMonitor.logger;
        // Codes 0 and 1 carry a StatusBarNotification in obj and cancel it. Code 1 also refreshes
        // the monitor's notification, while 2 and 3 only refresh it. Unknown codes do nothing.
        switch (msg.what) {
            case 0: {
                logger.debug("Ui Thread received NOTIFICATION_CANCELED");
                StatusBarNotification statusBarNotification = (StatusBarNotification) msg.obj;
                monitor.cancelNotificationSafely(statusBarNotification);
                break;
            }
            case 1: {
                logger.debug("Ui Thread received NOTIFICATION_POSTED");
                StatusBarNotification statusBarNotification = (StatusBarNotification) msg.obj;
                monitor.cancelNotificationSafely(statusBarNotification);
                monitor.updateNotification();
                break;
            }
            case 2: {
                logger.debug("Ui Thread received NOTIFICATION_REFRESH");
                monitor.updateNotification();
                break;
            }
            case 3: {
                logger.debug("Ui Thread received NOTIFICATION_RELOAD");
                monitor.updateNotification();
                break;
            }
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never called for it.
        return true;
    }
}
