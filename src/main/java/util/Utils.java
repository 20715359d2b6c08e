package util;

import java.util.Collection;

/**
 * Small collection checks.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
