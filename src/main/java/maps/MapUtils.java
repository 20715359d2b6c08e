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

    /**
     * A new mutable map of the given keys and values, alternating: key, value, key, value.
     */
    public static HashMap mapOf(Object... keysAndValues) {
        HashMap map = new HashMap();
        // An odd trailing key has no value and is dropped: ("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
