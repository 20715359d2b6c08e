package notificationaccess;

import app.core2.Logger;

/**
 * Notification access (the notification listener permission) of the app; its log tag.
 */
public final class NotificationAccess {
    /**
     * Log tag fixed as "NotificationAccess".
     */
    public static final Logger LOG = new Logger("NotificationAccess");
}
