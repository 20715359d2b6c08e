package device;

import android.os.Build;

/**
 * Device and system features the app adapts to.
 */
public final class DeviceFeatureUtils {
    public static boolean isSamsung() {
        // Case-insensitive, and it reads only the manufacturer, not the brand.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether custom notification views are also used for the heads-up (Android 7.0 and later). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
