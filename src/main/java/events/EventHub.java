package events;

/**
 * Listener events: an event is invoked once for each registered listener.
 */
public final class EventHub {
    private EventHub() {
    }

    public interface EventHubListener {
        /**
         * Gets each registered listener in turn, as a plain Object.
         */
        void invoke(Object listener);
    }
}
