package app.collection;

import java.util.HashMap;

/**
 * Small builders: a map with a first entry, and a StringBuilder started from a string.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static HashMap of(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * mapOf and toBuilder only forward. The returned HashMap is mutable, so callers can add more
     * entries.
     */
    public static HashMap mapOf(String key, Object value) {
        return of(key, value);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }
}
