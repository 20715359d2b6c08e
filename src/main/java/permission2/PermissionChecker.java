/*
 * Builds the three permission rows reported for the app: notification access, usage access and the
 * floating-window permission, each pairing a name with its status. The floating-window checker is
 * resolved once from the permission manager and cached in a static field of PermissionUtils for
 * later calls.
 */
package permission2;

import android.content.Context;

import java.util.ArrayList;

import app.permission2.PermissionManager;
import permissions.PermissionUtils;
import app.permission.PermissionProvider;
import app.permission.PermissionProvider.PermissionItem;

public final class PermissionChecker implements PermissionProvider {

    @Override
    public final ArrayList<PermissionItem> getFeatureData(Context context) {
        ArrayList<PermissionItem> permissionList = new ArrayList<>();

        boolean notificationEnabled = PermissionUtils.isNotificationAccessGranted(context);
        String notificationStatus = notificationEnabled ? "Granted" : "Not Granted";
        permissionList.add(new PermissionItem("Notification", notificationStatus));

        boolean usageGranted = PermissionUtils.isUsageAccessGranted(context);
        String permissionStatus = usageGranted ? "Granted" : "Not Granted";
        permissionList.add(new PermissionItem("Usage", permissionStatus));

        // Resolves checker 1 only while the shared static is empty; each later call reuses the
        // cached checker.
        if (PermissionUtils.floatingWindowChecker == null) {
            PermissionUtils.floatingWindowChecker = PermissionManager.resolveImpl().getChecker(1);
        }

        String floatingWindowStatus = "Not Granted";
        int floatingWindowState = PermissionUtils.floatingWindowChecker.checkStatus(context);
        // A state of 1 means "Granted", 0 keeps "Not Granted", and any other value shows
        // "Unknown".
        if (floatingWindowState != 1) {
            if (floatingWindowState != 0) {
                floatingWindowStatus = "Unknown";
            }
        } else {
            floatingWindowStatus = "Granted";
        }
        permissionList.add(new PermissionItem("FloatingWindow", floatingWindowStatus));

        return permissionList;
    }

}
