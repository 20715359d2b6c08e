/*
 * Deletes one app from the antivirus ignore table in the background. When a row was removed, it
 * tells the ignore-list view to drop that item. ignoredApp, presenterCallback and ignoreListStore
 * must be set before the task runs.
 */
package antivirus.task;

import android.database.sqlite.SQLiteDatabase;

import antivirus.AntivirusReportManager;

import app.task.TrackedAsyncTask;

import fancy.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import app.applock.listener.SettingsDialogListener;

import app.core2.Logger;

import scanmodel.IgnoredAppItem;

import presenter.BasePresenter;

import app.scan.view2.DuplicateFileView;

public final class RemoveIgnoredAppTask extends TrackedAsyncTask {
    public IgnoredAppItem ignoredApp;
    public SettingsDialogListener presenterCallback;
    public AntivirusReportManager ignoreListStore;

    @Override

    public final void onResult(Object result) {
        Boolean bool = (Boolean) result;
        // The view is left untouched if no callback is attached or the delete removed no rows.
        if (this.presenterCallback != null && bool) {
            SettingsDialogListener listener = this.presenterCallback;
            IgnoredAppItem ignoredAppItem = this.ignoredApp;
            BasePresenter presenter = (AntivirusIgnoreListMainPresenter) listener.target;
            Logger logger = AntivirusIgnoreListMainPresenter.LOG;
            DuplicateFileView view = (DuplicateFileView) presenter.view;
            if (view != null) {
                view.removeItem(ignoredAppItem);
            }
        }
    }

    @Override

    public final Object doWork(Object[] params) {
        AntivirusReportManager antivirusReportManager = this.ignoreListStore;
        IgnoredAppItem ignoredAppItem = this.ignoredApp;
        SQLiteDatabase readableDatabase = antivirusReportManager.database.dbHelper.getReadableDatabase();
        // True only when at least one row with a matching package_name was deleted; a package
        // missing from the table gives false.
        return readableDatabase.delete("antivirus_ignore_app", "package_name=?", new String[]{ignoredAppItem.packageName}) > 0;
    }
}
