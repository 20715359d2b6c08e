package io.bidmachine;

/**
 * The app's delete-complete callback of the WhatsApp cleaner (filed under this package): holds the
 * presenter that the delete task reports to.
 */
public final class q_2 {
    /**
     * Set once in the constructor; nothing here checks that the presenter is non-null.
     */
    public final Object a;

    public q_2(Object presenter) {
        this.a = presenter;
    }
}
