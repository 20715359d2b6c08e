package fancy.lib.appmanager.ui.view;

import android.content.Context;

import app.identity.PackageIdentity;

import java.util.List;

import presenter2.MvpView;

/**
 * View of the app manager screen: the installed app list with its loading state, the usage-access
 * state, uninstall, sharing and the backup progress and result.
 */
public interface AppManagerView extends MvpView {
    Context getContext();

    void enterSelectionMode();

    void exitSelectionMode();

    void setAppList(List<PackageIdentity> appList);

    void onAppSizeLoaded();

    void onLastUsedLoaded();

    void onUsagePermissionMissing();

    void onUsagePermissionAvailable();

    void shareText(String text);

    void uninstallPackage(String packageName);

    void showBackupProgress(int total, String taskId);

    /**
     * progress is given together with the same total each time.
     */
    void updateBackupProgress(int progress, int total);

    /**
     * successCount is counted out of total; backupSuccess is passed as its own flag.
     */
    void showBackupResult(int successCount, int total, boolean backupSuccess);
}
