package usageaccess;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether this app may read the usage statistics (the "usage access" special permission).
 */
public final class UsageAccessUtils {
    private UsageAccessUtils() {
    }

    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
