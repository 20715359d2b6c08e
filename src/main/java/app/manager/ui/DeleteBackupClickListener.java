/*
 * Handles one backup row's delete button: a tap shows a confirm-delete dialog built for the
 * captured BackupApk, in the activity taken from the adapter's activityHolder at that moment, and
 * does nothing while the holder is null.
 */
package app.manager.ui;

import android.view.View;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.ui.activity.AppBackupHolder;
import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;

public final class DeleteBackupClickListener implements View.OnClickListener {

    public final BackupAppAdapter adapter;
    public final BackupApk apk;

    public DeleteBackupClickListener(BackupAppAdapter adapter, BackupApk apk) {
        this.adapter = adapter;
        this.apk = apk;
    }

    @Override
    public void onClick(View view) {
        AppBackupHolder host = adapter.activityHolder;
        if (host == null) {
            return;
        }
        AppBackupManagerActivity.ConfirmDeleteDialog.newInstance(this.apk).showSafely(host.activity, "delete_confirm_dialog");
    }
}
