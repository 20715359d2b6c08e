package permissions;

import android.content.Context;

import app.permission2.PermissionHelper;
import app.permission3.PermissionItem;

/**
 * Permission states for the daily permission report; the floating-window request is made once and
 * kept.
 */
public final class PermissionUtils {
    public static PermissionItem floatingWindowChecker;

    private PermissionUtils() {
    }

    public static boolean isNotificationAccessGranted(Context context) {
        // The helper returns an int state; only 1 counts as granted.
        return PermissionHelper.isNotificationAccessEnabled(context) == 1;
    }

    public static boolean isUsageAccessGranted(Context context) {
        return PermissionHelper.getUsageStatsState(context) == 1;
    }
}
