package maps;

import java.util.HashMap;

/**
 * Builds a one-entry map for event parameters.
 */
public final class MapBuilder {
    public static HashMap mapOf(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * The same as mapOf; each call returns a new map.
     */
    public static HashMap of(String key, Object value) {
        return mapOf(key, value);
    }
}
