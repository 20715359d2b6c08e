/*
 * Static helpers that join strings and numbers, mix a float into a running hash, name integer
 * status codes and make read-only copies of maps.
 */
package app.callbacks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StringUtils {
    public static int hashCombine(float v, int h, int p) {
        // Adds the float's hash to h and multiplies by p; int arithmetic wraps silently on
        // overflow.
        return (Float.hashCode(v) + h) * p;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Joins the parts into one string. */
    public static String format(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Key made of a prefix and an id, as AppPrefs stores them: prefix + id. */
    public static String buildKey(String prefix, String id) {
        return prefix + id;
    }

    public static String nullToDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static String appendSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String formatWithUnit(int value, String unit) {
        return value + unit;
    }

    public static String join(int value, String suffix) {
        return value + suffix;
    }

    /**
     * Codes 1 to 4 map to names; any other value ends in a NullPointerException from throw null.
     */
    public static String statusName(int s) {
        switch (s) {
            case 2:
                return "NotRequired";
            case 3:
                return "Required";
            case 4:
                return "Obtained";
            case 1:
                return "Unknown";
            default:
                throw null;
        }
    }

    public static Map unmodifiableCopy(HashMap h) {
        // The map is copied first, so later changes to h do not show through the returned map;
        // null keys and values in h carry over.
        return Collections.unmodifiableMap(new HashMap(h));
    }
}
