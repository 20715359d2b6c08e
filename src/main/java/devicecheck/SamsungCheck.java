package devicecheck;

import android.os.Build;

/**
 * Whether the device is a Samsung one.
 */
public final class SamsungCheck {
    private SamsungCheck() {
    }

    public static boolean matches() {
        // Either field matching is enough, unlike DeviceFeatureUtils.isSamsung, which reads only
        // the manufacturer.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }
}
