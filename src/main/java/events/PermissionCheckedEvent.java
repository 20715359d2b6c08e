package events;

/**
 * Posted on the EventBus when the user came back from a permission's settings screen.
 */
public final class PermissionCheckedEvent {
}
