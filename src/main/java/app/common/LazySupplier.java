/*
 * Lazily computes a value once from a ValueProvider and caches it, so concurrent first calls to
 * get run the initializer at most once.
 */
package app.common;

import provider.ValueProvider;

import java.util.function.Supplier;

/**
 * Computes its value once on first access, using double-checked locking.
 */
public final class LazySupplier<T> implements Supplier<T> {
    public final ValueProvider initializer;
    /**
     * Volatile, so a thread that sees true without taking the lock also sees the value written
     * before it.
     */
    public volatile boolean initialized = false;
    public T value;

    public LazySupplier(ValueProvider initializer) {
        this.initializer = initializer;
    }

    @Override
    public final T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = (T) initializer.get();
                    // Set after value is assigned so that the unlocked check never reports ready
                    // before the value exists.
                    initialized = true;
                }
            }
        }
        return value;
    }
}
