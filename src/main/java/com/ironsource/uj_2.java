package com.ironsource;

import java.io.File;

import app.backup.BackupListUpdateTask;
import app.core2.Logger;

import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

/**
 * The app's merged lambda (not ironSource code): background work chosen by kind. Kind 4: deletes a
 * backed-up APK file (the path given as the second argument) and posts the result to the backup
 * manager, which then lists the backups again.
 */
public final class uj_2 implements Runnable {
    public static final Logger LOG = Logger.getLogger(uj_2.class);
    public final int kind;
    public final Object target;
    public final Object arg;

    public uj_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                AppBackupManagerPresenter presenter = (AppBackupManagerPresenter) target;
                // arg must be the path string of the backup file.
                File file = new File((String) arg);
                // File.delete reports failure by returning false, not by throwing, as for a file
                // that is already gone.
                boolean deleted = file.delete();
                if (!deleted) {
                    LOG.error("Fail to delete backup apk: " + arg, null);
                }
                // Posted whether or not the delete worked, so the list is refreshed either way, on
                // the main thread.
                presenter.mainHandler.post(new BackupListUpdateTask(presenter, deleted));
                break;
            }
            default:
                // Unknown kinds do nothing.
                break;
        }
    }
}
