package applockmodel;

/**
 * Posted on the EventBus when an app was taken off the locked list.
 */
public final class RemoveAppLockEvent {
}
