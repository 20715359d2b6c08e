package widget;

/**
 * An action run later; the flag tells whether it runs in its immediate form.
 */
public interface DelayedAction {
    /**
     * immediately true asks for the immediate form instead of the delayed one.
     */
    void run(boolean immediately);
}
