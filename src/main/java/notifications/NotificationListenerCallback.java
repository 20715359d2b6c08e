package notifications;

import android.service.notification.StatusBarNotification;

import fancy.lib.main.service.AppNotificationListenerService;

/**
 * Receives the notification listener service's life cycle and the posted notifications.
 */
public interface NotificationListenerCallback {
    /** The service was created. */
    void onListenerConnected(AppNotificationListenerService service);

    /** The service is being destroyed. */
    void onListenerDisconnected(AppNotificationListenerService service);

    /** The system connected the listener. */
    void onListenerStarted(AppNotificationListenerService service);

    /** The system disconnected the listener. */
    void onListenerDestroyed(AppNotificationListenerService service);

    /**
     * Called once per posted notification. onListenerStarted, not onListenerConnected, is the one
     * that matches the system connecting the listener.
     */
    void onNotificationPosted(StatusBarNotification notification);
}
