package app.common;

/**
 * Number helpers.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value kept within [min, max]. */
    public static int clamp(int value, int min, int max) {
        // If min exceeds max, values below min give min and all others give max: clamp(20, 10, 3)
        // is 3.
        return value < min ? min : Math.min(value, max);
    }
}
