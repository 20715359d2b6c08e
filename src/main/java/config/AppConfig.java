package config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The running app's package name and version, as shown on the developer screen.
 */
public final class AppConfig {
    public final String packageName;
    public final String versionName;
    public final long versionCode;

    public AppConfig(Context context) {
        packageName = context.getPackageName();
        String name = null;
        // versionName stays null and versionCode stays 0 when the package info can't be read.
        long code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName;
            // getLongVersionCode needs API 28 or newer.
            code = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // Left as unknown.
        }
        versionName = name;
        versionCode = code;
    }
}
