/*
 * Reacts to app install and replace events by asking the package manager which package installed
 * the app. If the installer is neither of the two store package names checked, the reminder
 * manager is asked to show a suspicious-app notification for that app. Update checks are ignored.
 */
package antivirus;

import android.content.Context;
import android.text.TextUtils;

import app.common.ThreadUtils;
import app.core2.CrashReporter;
import app.core2.Logger;
import app.notification.reminder.SuspiciousAppNotification;
import app.reminder.notification.NotificationReminderManager;
import app.appmonitor.AppChangeMonitor;

public final class InstallSourceChecker implements AppChangeMonitor.Listener {
    public static final Logger LOG = Logger.forClass(InstallSourceChecker.class);

    /**
     * Returns false for a trusted or unknown installer; otherwise it returns whatever
     * remindIfAllowed returns.
     */
    public static boolean isFromUntrustedSource(Context context, String appPackageName) {
        String installerPackageName = null;

        try {
            String installer = context.getPackageManager().getInstallerPackageName(appPackageName);
            ThreadUtils.LOG.debug("appPackageName: " + appPackageName + ", installer: " + installer);
            // The comparison ignores case. A null installer passes both tests and is stored as
            // null, so it is treated as empty below.
            if (!"com.android.vending".equalsIgnoreCase(installer) && !"com.sec.android.app.samsungapps".equalsIgnoreCase(installer)) {
                installerPackageName = installer;
            }
        } catch (Exception e) {
            ThreadUtils.LOG.error("Fail to get installer package name: " + e, null);
            CrashReporter.getInstance().recordError(e);
        }

        // An empty installer covers both the two stores and apps with no recorded installer.
        if (TextUtils.isEmpty(installerPackageName)) {
            LOG.debug("App package is installed by trusted source, package: " + appPackageName);
            return false;
        }
        NotificationReminderManager manager = NotificationReminderManager.getInstance(context);
        boolean reminded = false;
        // A null or empty package name gives false without any notification.
        if (TextUtils.isEmpty(appPackageName)) {
            NotificationReminderManager.logger.debug("package is null");
        } else {
            reminded = new SuspiciousAppNotification(manager.context, appPackageName, installerPackageName).remindIfAllowed();
        }
        return reminded;
    }

    @Override
    public boolean onAppUpdateCheck(Context context, String updatePackageName, boolean checkUpdateSuccessful) {
        // Update checks never lead to a notification.
        return false;
    }

    @Override
    public boolean onAppInstalled(Context context, String installedPackageName) {
        LOG.debug("==> onAppInstalled, packageName: " + installedPackageName);
        return isFromUntrustedSource(context, installedPackageName);
    }

    @Override
    public boolean onAppReplaced(Context context, String replacedPackageName) {
        LOG.debug("==> onAppReplaced, packageName: " + replacedPackageName);
        return isFromUntrustedSource(context, replacedPackageName);
    }
}
