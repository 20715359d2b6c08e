package fancy.lib.applock.business.selsano;

/**
 * EventBus events sent to the locking activity.
 */
public final class SelsaNoEvents {
    /**
     * Only holds the event types.
     */
    private SelsaNoEvents() {
    }

    /**
     * The locking screen for this package should close (another app came to the front).
     */
    public static final class DismissEvent {
        /**
         * Null closes the locking screen whatever package it shows.
         */
        public final String packageName;

        public DismissEvent(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * The fingerprint identification of the locking screen should be started again.
     */
    public static final class ReInitFingerprintEvent {
    }
}
