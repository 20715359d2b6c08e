/*
 * Lazily created, process-wide holder of the package sets that the app-lock logic consults. Two
 * thread-safe sets start empty and are filled by callers: locked packages and temporarily unlocked
 * ones. Four plain sets are filled in the constructor: system packages whose foreground changes
 * are ignored, package installers, this app's own locking activity class names, and packages that
 * may be locked in disguise mode.
 */
package applock;

import android.text.TextUtils;

import app.servicestarter.AppUtils;
import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.business.selsano.FingerprintActivity;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppLockConfig {
    public static volatile AppLockConfig instance;
    /**
     * A CopyOnWriteArraySet lets readers iterate while another thread replaces the contents, as
     * setLockedPackages does with clear followed by addAll.
     */
    public final CopyOnWriteArraySet lockedPackages;
    public final CopyOnWriteArraySet temporarilyUnlocked;
    public final HashSet systemWhitelist;
    public final HashSet installerPackages;
    public final HashSet lockingActivityNames;
    public final HashSet disguiseAllowedPackages;
    public AppLockConfig() {
        this.lockedPackages = new CopyOnWriteArraySet();
        this.temporarilyUnlocked = new CopyOnWriteArraySet();
        this.systemWhitelist = new HashSet();
        this.systemWhitelist.add("android");
        this.systemWhitelist.add("com.android.phone");
        this.systemWhitelist.add("com.android.incallui");
        // Whitelists the Smartisan system UI package when the ro.smartisan.version property is
        // non-empty, and the standard com.android.systemui package otherwise.
        this.systemWhitelist.add(TextUtils.isEmpty(AppUtils.getSystemProperty("ro.smartisan.version")) ? "com.android.systemui" : "com.smartisanos.systemui");
        this.installerPackages = new HashSet();
        this.installerPackages.add("com.android.packageinstaller");
        this.installerPackages.add("com.google.android.packageinstaller");
        this.installerPackages.add("com.samsung.android.packageinstaller");
        this.lockingActivityNames = new HashSet();
        this.lockingActivityNames.add(AppLockingActivity.class.getName());
        this.lockingActivityNames.add(FingerprintActivity.class.getName());
        // Holds the same three installer packages as installerPackages; AppLockMonitor only
        // consults it while disguiseMode is on.
        this.disguiseAllowedPackages = new HashSet();
        this.disguiseAllowedPackages.add("com.android.packageinstaller");
        this.disguiseAllowedPackages.add("com.google.android.packageinstaller");
        this.disguiseAllowedPackages.add("com.samsung.android.packageinstaller");
    }

    /**
     * Double-checked locking on a volatile field, so other threads see a fully built instance.
     */
    public static AppLockConfig getInstance() {
        if (instance == null) {
            synchronized (AppLockConfig.class) {
                if (instance == null) {
                    instance = new AppLockConfig();
                }
            }
        }
        return instance;
    }
}
