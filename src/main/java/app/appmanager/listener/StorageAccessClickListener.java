/*
 * Starts a single-package scan from the info sheet once storage access is available, and asks for
 * access first when it is missing. The package is stored as the activity's pending uninstall.
 * Then, depending on the Android version and the access already granted, it scans at once, opens
 * the all-files permission guide, or requests runtime permissions with a PermissionGrantCallback
 * that scans on grant. The sheet is dismissed on every path.
 */
package app.appmanager.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import ads3.AdMediationManager;

import app.permission2.PermissionHelper;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import presenter2.PresenterHolder;

import fancy.lib.appmanager.ui.view.AppBackupTask;

import app.core2.Logger;

public final class StorageAccessClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String packageName;

    public StorageAccessClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        AppManagerActivity activity = this.activity;
        String[] storagePermissions = activity.storagePermissions;
        PresenterHolder<AppBackupTask> presenterHolder = activity.presenter;
        String packageName;

        // This is recorded before any branch, so the pending package is set whether the scan runs
        // now or after a permission result.
        activity.pendingUninstall = new AppManagerActivity.PendingUninstall(packageName = this.packageName, null);
        // Android 11+ needs all-files access; older versions use runtime storage permissions
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                presenterHolder.getPresenter().scanSinglePackage(packageName);
            } else {
                Logger logger = PermissionHelper.log;
                // No scan starts on this path; the guide activity is launched for a result under
                // its own request code, and the ad manager's load start time is marked.
                PermissionRequestAutoCloseActivity.launchForResult(activity, "manage_all_file", 1647);
                AdMediationManager.getInstance().getClass();
                AdMediationManager.markLoadStartTime();
            }
        } else if (activity.titleBarHelper.hasAllPermissions(storagePermissions)) {
            presenterHolder.getPresenter().scanSinglePackage(packageName);
        } else {
            // The callback holds the same package name and scans it only if the permissions are
            // granted.
            activity.titleBarHelper.requestPermissions(storagePermissions, new PermissionGrantCallback(activity, packageName), false, false);
        }
        this.callback.dismiss();
    }
}
