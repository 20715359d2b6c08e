/*
 * Routes a dialog button click to one of two actions chosen by kind: kind 0 cancels a JavaScript
 * prompt result, and any other kind starts a backup of the apps selected on the app manager
 * screen. For a backup, the listener reads the selected package set from the hosting activity and
 * records it as a pending uninstall. It then either backs up at once or first asks for storage
 * access. How access is checked depends on the platform level, and the presenter's backupApps is
 * called here only when access is already in place.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.webkit.JsPromptResult;

import ads3.AdMediationManager;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.appmanager.ui.view.AppBackupTask;
import app.appmanager.listener.SelectedPackagesCallback;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import presenter2.PresenterHolder;

import java.util.HashSet;

public final class AppManagerDialogListener implements DialogInterface.OnClickListener {
    /**
     * Either a JsPromptResult for kind 0 or the backup confirm dialog fragment for any other kind;
     * the cast in onClick relies on kind matching it.
     */
    public final Object target;
    public final int kind;

    public AppManagerDialogListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((JsPromptResult) this.target).cancel();
                return;
            default:
                // getActivity can return null or another host, so the instanceof check guards the
                // casts below; when no AppManagerActivity is found, the click does nothing.
                FragmentActivity activity = ((AppManagerActivity.BackupConfirmDialogFragment) this.target).getActivity();
                if (activity instanceof AppManagerActivity) {
                    AppManagerActivity appManagerActivity = (AppManagerActivity) activity;
                    String[] strArr = appManagerActivity.storagePermissions;
                    PresenterHolder<AppBackupTask> presenterHolder = appManagerActivity.presenterHolder;
                    final HashSet selectedPackages = appManagerActivity.selectedPackages;
                    AppManagerActivity.PendingUninstall pendingUninstall = new AppManagerActivity.PendingUninstall(null, selectedPackages);
                    // The pending uninstall is stored before any permission check, so it is set
                    // whether the backup runs now or after access is granted.
                    appManagerActivity.pendingUninstall = pendingUninstall;
                    AppManagerActivity.LOG.log("backup selectedPackages: " + (selectedPackages != null ? selectedPackages.size() : 0));
                    if (selectedPackages != null) {
                        // From API level 30, broad file access is checked with
                        // isExternalStorageManager instead of the runtime permissions in
                        // storagePermissions.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (Environment.isExternalStorageManager()) {
                                presenterHolder.getPresenter().backupApps(selectedPackages);
                                return;
                            } else {
                                // Without that access, a permission guide screen is opened and no
                                // backup starts here; the ad manager's load start time is marked
                                // just after.
                                PermissionRequestAutoCloseActivity.launch(appManagerActivity, "manage_all_file", 1647);
                                AdMediationManager.getInstance().getClass();
                                AdMediationManager.markLoadStartTime();
                                return;
                            }
                        } else if (appManagerActivity.titleBarHelper.hasPermissions(strArr)) {
                            presenterHolder.getPresenter().backupApps(selectedPackages);
                            return;
                        } else {
                            // The callback carries the selected packages, so the backup can go
                            // ahead once the runtime permissions come back.
                            appManagerActivity.titleBarHelper.requestPermissions(strArr, new SelectedPackagesCallback(appManagerActivity, selectedPackages), false, false);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
