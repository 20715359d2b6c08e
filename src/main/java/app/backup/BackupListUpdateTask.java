/*
 * Reports the outcome of a backup deletion to the presenter's view and then restarts the backup
 * scan so the list reflects it. When the view is null it does nothing, not even the rescan.
 */
package app.backup;

import fancy.lib.appmanager.ui.view.AppBackupView;

import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

public final class BackupListUpdateTask implements Runnable {
    public final boolean success;
    public final AppBackupManagerPresenter presenter;

    public BackupListUpdateTask(AppBackupManagerPresenter presenter, boolean z) {
        this.presenter = presenter;
        this.success = z;
    }

    @Override
    public final void run() {
        AppBackupManagerPresenter appBackupManagerPresenter = this.presenter;
        AppBackupView appBackupView = (AppBackupView) appBackupManagerPresenter.view;
        if (appBackupView == null) {
            return;
        }
        appBackupView.onDeleteResult(this.success);
        appBackupManagerPresenter.startBackupScan();
    }
}
