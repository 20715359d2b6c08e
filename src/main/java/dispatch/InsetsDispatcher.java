package dispatch;

/**
 * Hands window insets on to the views that asked for them.
 */
public final class InsetsDispatcher {

    /**
     * One registration; release() ends it.
     */
    public interface Listener {
        /**
         * After release this registration receives no more insets.
         */
        void release();
    }
}
