package app.pool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small pool keeping the most recently used values, up to a fixed count.
 */
public final class LruPool<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    public LruPool() {
        this(16);
    }

    public LruPool(int maxSize) {
        // accessOrder true: each get or put moves the entry to the end, so the eldest entry is the
        // least recently used.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after every put; at most one eldest entry is removed, so maxSize 0 keeps the
        // pool empty.
        return size() > maxSize;
    }
}
