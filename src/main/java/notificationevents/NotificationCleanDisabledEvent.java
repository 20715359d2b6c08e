package notificationevents;

/**
 * Posted on the event bus when the notification cleaner is turned off.
 */
public final class NotificationCleanDisabledEvent {
}
