package telsara;

/**
 * Bus event: A junk notification was caught and stored.
 */
public final class NotificationInterceptedEvent {
}
