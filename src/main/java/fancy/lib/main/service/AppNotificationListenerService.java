/*
 * Relays Android notification-listener events to a list of callbacks built in onCreate, which
 * holds only a NotificationMonitor. Service creation and destruction reach the callbacks as
 * onListenerConnected and onListenerDisconnected. The system's bind and unbind events reach them
 * as onListenerStarted and onListenerDestroyed, and posted notifications are forwarded one by one.
 */
package fancy.lib.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.notification.NotificationMonitor;

import notifications.NotificationListenerCallback;

import java.util.ArrayList;

public class AppNotificationListenerService extends NotificationListenerService {

    /**
     * Filled in onCreate; every other override iterates it with no null check, so they assume
     * onCreate has already run.
     */
    public ArrayList<NotificationListenerCallback> listeners;

    @Override
    public final void onCreate() {
        super.onCreate();

        listeners = new ArrayList<>();
        listeners.add(new NotificationMonitor());

        for (NotificationListenerCallback listener : listeners) {
            listener.onListenerConnected(this);
        }
    }

    @Override
    public final void onDestroy() {
        for (NotificationListenerCallback listener : listeners) {
            listener.onListenerDisconnected(this);
        }

        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();

        for (NotificationListenerCallback listener : listeners) {
            listener.onListenerStarted(this);
        }
    }

    @Override
    public final void onListenerDisconnected() {
        for (NotificationListenerCallback listener : listeners) {
            listener.onListenerDestroyed(this);
        }

        // Callbacks hear of the disconnect before the superclass handles it, the reverse of the
        // connect order in onListenerConnected.
        super.onListenerDisconnected();
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        for (NotificationListenerCallback listener : listeners) {
            listener.onNotificationPosted(sbn);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        // Removed notifications are not forwarded to the callbacks
    }

}
