package app.common;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections.
 */
public final class CollectionUtils3 {
    private CollectionUtils3() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no null check first.
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
