package app.core2;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * Reuses objects: acquire takes a released one or makes a new one with the supplier.
 */
public final class ObjectPool<T> {
    private final Supplier supplier;
    private final ArrayDeque<T> free = new ArrayDeque<>();

    public ObjectPool(Supplier supplier) {
        this.supplier = supplier;
    }

    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        T item = free.poll();
        // Unchecked cast: a supplier of another type fails only where the caller uses the item.
        return item != null ? item : (T) supplier.get();
    }

    public synchronized void release(T item) {
        if (item != null) {
            // The last released item is reused first, and the pool has no size limit.
            free.push(item);
        }
    }
}
