package clipboard;

/**
 * Posted on the EventBus when the stored clipboard history changed.
 */
public final class ClipContentChangedEvent {
}
