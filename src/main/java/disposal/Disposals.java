package disposal;

import observer.CallbackObserver;

/**
 * Ending subscriptions.
 */
public final class Disposals {
    public static void dispose(CallbackObserver observer) {
        if (observer != null) {
            observer.dispose();
        }
    }
}
