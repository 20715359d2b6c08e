// Stand-in for androidx.core.math.MathUtils (androidx.core is not served as a jar): the clamp the
// app's layout behaviors call.
package androidx.core.math;

public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }
}
