package app.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the update check needs from the app: its own version code and the remote-config key under
 * which the latest version info is published.
 */
public final class RemoteConfigHelper {
    public final int currentVersionCode;
    public final String updateDataKey;

    public RemoteConfigHelper(Context context, String updateDataKey) {
        this.updateDataKey = updateDataKey;
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int versionCode field is deprecated from API 28 but still gives the low 32 bits
            // of the long version code.
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed; 0 only if the lookup itself fails.
        }
        this.currentVersionCode = versionCode;
    }

    public String getUpdateDataKey() {
        return updateDataKey;
    }
}
