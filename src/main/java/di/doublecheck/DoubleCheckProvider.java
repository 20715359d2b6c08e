/*
 * Lazily obtains one value from a delegate and caches it: the first get() computes under the
 * object's lock, and later calls read the volatile field without locking.
 */
package di.doublecheck;

import inject.Provider;
import delegate.ProviderDelegate;

public final class DoubleCheckProvider<T> implements Provider {
    /**
     * A private sentinel separates "not yet computed" from any real result.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderDelegate delegate;
    public volatile Object instance = UNINITIALIZED;

    // Creates the instance once, using double-checked locking
    @Override
    public T get() {
        Object local = this.instance;
        if (local == UNINITIALIZED) {
            synchronized (this) {
                local = this.instance;
                if (local == UNINITIALIZED) {
                    local = this.delegate.get();
                    Object current = this.instance;
                    // If delegate.get() re-entered this provider and stored a value, only the same
                    // object is accepted; a different one signals a dependency cycle.
                    if (current == UNINITIALIZED || current == local) {
                        this.instance = local;
                        // Releasing the delegate is allowed because instance is no longer the
                        // sentinel, so it is never consulted again.
                        this.delegate = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + local + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return (T) local;
    }
}
