/*
 * Process-wide singleton holding objects under string keys for a one-time hand-off: put stores an
 * object, replacing any earlier one for the key, and take returns and removes it, so a second take
 * of the same key gives null.
 */
package app.servicestarter;

import java.util.HashMap;

public final class ObjectStore {
    public final HashMap store = new HashMap<>();
    public volatile static ObjectStore instance;

    public static ObjectStore getInstance() {
        // Double-checked creation; the volatile field makes the finished instance visible to other
        // threads.
        if(instance == null) {
            synchronized(ObjectStore.class) {
                if(instance == null) {
                    instance = new ObjectStore();
                }
            }
        }

        return instance;
    }

    /**
     * The object comes first and the key second, the reverse of HashMap.put.
     */
    public final void put(final Object obj, final String key) {
        store.put(key, obj);
    }

    public final <T> T take(final String key) {
        if(key == null) {
            return null;
        }

        T ret = (T)store.get(key);
        store.remove(key);
        return ret;
    }
}
