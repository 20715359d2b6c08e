package app.battery;

/**
 * Sorts a battery percent into the three colour levels the app shows: 3 (green) above 50%,
 * 2 (orange) above 20%, 1 (red) at 20% or below.
 */
public final class BatteryLevelUtils {
    public static int getLevel(float percent) {
        // Both bounds are exclusive: exactly 50 gives 2, and exactly 20 gives 1.
        if (percent > 50.0f) {
            return 3;
        }
        if (percent > 20.0f) {
            return 2;
        }
        return 1;
    }
}
