package maps;

import java.util.HashMap;

/**
 * Map shorthands.
 */
public final class MapUtils {

    /**
     * A new mutable map holding the one entry.
     */
    public static HashMap mapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
