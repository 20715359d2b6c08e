/*
 * From the backup APK info dialog, a tap opens a confirm-delete dialog for the same backup APK and
 * then closes the info dialog, so the two dialogs are not left open together.
 */
package app.appmanager.listener;

import android.view.View;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class DeleteBackupConfirmListener implements View.OnClickListener {
    public final AppBackupManagerActivity.ApkInfoDialog backupItem;
    public final BackupApk backupApk;
    public final AppBackupManagerActivity activity;

    public DeleteBackupConfirmListener(AppBackupManagerActivity.ApkInfoDialog backupItem, BackupApk backupApk, AppBackupManagerActivity activity) {
        this.backupItem = backupItem;
        this.backupApk = backupApk;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The confirm dialog is shown on the activity under the tag delete_confirm_dialog before
        // the info dialog is dismissed.
        AppBackupManagerActivity.ConfirmDeleteDialog.newInstance(this.backupApk).show(this.activity, "delete_confirm_dialog");
        this.backupItem.dismiss();
    }
}
