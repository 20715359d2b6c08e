/*
 * Checks whether a list of sensors holds at least one sensor of a given type.
 */
package device;

import android.hardware.Sensor;

import java.util.List;

import app.core2.Logger;

public final class SensorUtils {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
        String defaultTag = Logger.defaultTag;
    }

    /**
     * Scans the list in order and stops at the first match, so later sensors are never read; a
     * null or empty list returns false.
     */
    public static boolean hasSensorOfType(int sensorType, List<Sensor> map) {
        boolean found = false;
        if (map != null && !map.isEmpty()) {
            for (Sensor sensor : map) {
                if (sensor.getType() == sensorType) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
}
