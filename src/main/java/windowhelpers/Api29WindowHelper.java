package windowhelpers;

import android.os.Build;
import android.view.Window;

/**
 * API 29 on: lets the app colour the system bars itself (no contrast scrim).
 */
public final class Api29WindowHelper {
    private Api29WindowHelper() {
    }

    public static void configure(Window window) {
        // These Window methods exist only from API 29; earlier versions skip them and keep the
        // scrim.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }
    }

    public static void apply(Window window) {
        configure(window);
    }
}
