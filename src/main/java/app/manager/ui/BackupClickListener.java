/*
 * Opens the info dialog for one backup when its row is tapped. It captures the adapter and the
 * BackupApk when the row is bound, but reads the adapter's activityHolder only on click and does
 * nothing while that is null. The APK reaches the dialog as a Parcelable argument under the key
 * "APK".
 */
package app.manager.ui;

import android.os.Bundle;
import android.view.View;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.ui.activity.AppBackupHolder;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class BackupClickListener implements View.OnClickListener {

    public final BackupAppAdapter adapter;
    public final BackupApk apk;

    public BackupClickListener(BackupAppAdapter adapter, BackupApk apk) {
        this.adapter = adapter;
        this.apk = apk;
    }

    @Override
    public void onClick(View view) {
        AppBackupHolder host = adapter.activityHolder;
        if (host == null) {
            return;
        }
        AppBackupManagerActivity.ApkInfoDialog apkInfoDialog = new AppBackupManagerActivity.ApkInfoDialog();
        Bundle args = new Bundle();
        args.putParcelable("APK", this.apk);
        apkInfoDialog.setArguments(args);
        apkInfoDialog.delegate.showDialogInActivity(host.activity, "backup_menu_dialog");
    }
}
