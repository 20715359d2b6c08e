package app.permissionguide;

import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;

import app.permission2.PermissionHelper;
import app.permission2.PermissionUtil;

/**
 * Permission guide of stock Android: overlay (1), notification access (5), usage access (8),
 * accessibility (9) and, from Android 11, all-files access (15).
 */
public class AndroidPermissionUtil extends PermissionUtil {

    @Override
    public HashSet getEnabledPackages() {
        // A raw set of boxed Integer type codes, matched by getPermissionState.
        HashSet hashSet = new HashSet();
        hashSet.add(1);
        hashSet.add(5);
        hashSet.add(8);
        hashSet.add(9);
        // Type 15 is added only from Android 11, the first release with all-files access.
        if (PermissionHelper.isAndroid11OrLater()) {
            hashSet.add(15);
        }
        return hashSet;
    }

    /** 1 granted, 0 not granted; unlisted types count as granted. */
    @Override
    public int getPermissionState(int type, Context context) {
        switch (type) {
            case 1:
                // Settings.canDrawOverlays exists from API 23.
                return Settings.canDrawOverlays(context) ? 1 : 0;
            case 5:
                return PermissionHelper.isNotificationAccessEnabled(context);
            case 8:
                return PermissionHelper.getUsageStatsState(context);
            case 9:
                return PermissionHelper.getAccessibilityState(context);
            case 15:
                return PermissionHelper.hasAllFilesAccess();
            default:
                // Unlisted types report 1, so the guide never shows them as missing.
                return 1;
        }
    }
}
