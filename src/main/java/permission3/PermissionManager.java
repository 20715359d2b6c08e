/*
 * Scans installed third-party apps and records which sensitive permission groups each one
 * requests. One PermissionManager is kept per process through getInstance. scanApps reads the
 * installed packages with their requested permissions and maps each permission to a group bit
 * through getPermissionGroup and the PermissionGroups table. It builds one PackageItem per app
 * holding the combined bit mask and a count, then sorts the list through CountExtractor.
 */
package permission3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.servicestarter.ByteFormatter;

import app.core2.Logger;

import apppackage.PackageItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PermissionManager
{
    public static final Logger logger = Logger.create(PermissionManager.class);
    /**
     * Published with double-checked locking; volatile makes the fully built object visible to
     * other threads. Only the first caller's context is used, and later arguments are ignored.
     */
    public static volatile PermissionManager instance;
    public final Context context;

    public PermissionManager(Context context)
    {
        // Keeps the application context rather than the caller's, so the static singleton does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static PermissionManager getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (PermissionManager.class)
            {
                if (instance == null)
                    instance = new PermissionManager(context);
            }
        }
        return instance;
    }

    // Returns the bit index of the group containing the permission, or -1
    public static int getPermissionGroup(String permissionName)
    {
        for (var packageSnapshot : PermissionGroups.permissionGroups)
        {
            if (packageSnapshot.packageNames.contains(permissionName))
            {
                return packageSnapshot.version;
            }
        }
        return -1;
    }

    public final ArrayList scanApps()
    {
        ArrayList appPermissions = new ArrayList();
        Context context = this.context;
        PackageManager packageManager;
        if (context != null)
        {
            packageManager = context.getPackageManager();
        }
        else
        {
            packageManager = null;
        }
        if (packageManager == null)
        {
            // A missing PackageManager returns null instead of an empty list, so callers must
            // handle both outcomes.
            return null;
        }else {

            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            String myPkgName = context.getPackageName();

            // In the test below, flag 128 is ApplicationInfo.FLAG_UPDATED_SYSTEM_APP and 1 is
            // FLAG_SYSTEM. Apps that request no permissions are then skipped entirely rather than
            // listed with an empty mask.
            for (PackageInfo packageInfo : packageInfos)
            {
                // skip updated system apps, system apps and this app
                if ((packageInfo.applicationInfo.flags & 128) == 0 && (packageInfo.applicationInfo.flags & 1) == 0 && !myPkgName.equalsIgnoreCase(packageInfo.packageName))
                {
                    String[] strArr = packageInfo.requestedPermissions;
                    if (strArr == null)
                    {
                        continue;
                    }
                    String packageName = packageInfo.packageName;
                    String appName = ByteFormatter.formatAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    var appPermission = new PackageItem(appName, packageName);
                    for (String str3 : packageInfo.requestedPermissions)
                    {
                        int permissionGroupBit = getPermissionGroup(str3);
                        if (permissionGroupBit != -1)
                        {
                            // Example: an app requesting CAMERA and RECORD_AUDIO gets mask (1 <<
                            // 3) | (1 << 9) = 520 and count 2. Permissions not in any group return
                            // -1 and are ignored.
                            appPermission.permissionGroupMask = (1 << permissionGroupBit) | appPermission.permissionGroupMask;
                            PackageItem appPermissionVar = appPermission;
                            // sensitivePermissionCount counts every matched permission, so fine
                            // plus coarse location adds 2 while setting only bit 5.
                            appPermissionVar.sensitivePermissionCount = appPermissionVar.sensitivePermissionCount + 1;
                        }
                    }
                    appPermissions.add(appPermission);
                }
            }
            // Sorts in place by each item's sectionKey, in that field's natural ascending order.
            appPermissions.sort(Comparator.comparing(new CountExtractor()));
        }
        return appPermissions;
    }
}
