package app.common;

import android.content.Context;

/**
 * Facts about this app.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The app's icon resource (0 when none is declared). */
    public static int getIconResId(Context context) {
        // Read from the application info on every call; nothing is cached.
        return context.getApplicationInfo().icon;
    }
}
