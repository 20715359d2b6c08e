package widget;

/**
 * Posted when a home-screen widget provider receives a broadcast; action is the broadcast action.
 */
public final class WidgetEvent {
    /**
     * Fixed at construction, so readers of a posted event cannot change it.
     */
    public final String action;

    public WidgetEvent(String action) {
        this.action = action;
    }
}
