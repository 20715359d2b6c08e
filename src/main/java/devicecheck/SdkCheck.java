package devicecheck;

import android.os.Build;

/**
 * Whether the platform has the standard (Android 6+) permission settings screens.
 */
public final class SdkCheck {
    private SdkCheck() {
    }

    public static boolean matches() {
        // API 23 (Android 6.0) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
