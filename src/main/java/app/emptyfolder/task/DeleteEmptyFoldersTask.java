/*
 * Deletes a list of empty-folder entries on a background thread and reports how many were removed.
 * doWork goes through each JunkItem in order. It removes document-URI entries through
 * DocumentsContract and plain paths through File.delete, and counts only the successful deletions.
 * onTaskStart and onResult reach the view through the callback's presenter, so nothing is shown
 * when callback is null or the presenter has no view.
 */
package app.emptyfolder.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import fancy.lib.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;

import java.io.File;
import java.util.List;

import junk.JunkItem;

import app.task.TrackedAsyncTask;

import antivirus.result.ScanProgressListView;

/**
 * Background task to delete empty folders.
 */
public final class DeleteEmptyFoldersTask extends TrackedAsyncTask<Void, Void, Void> {
    public final List<JunkItem> folders;
    /**
     * Incremented only in doWork and read in onResult, after the work finishes.
     */
    public int deletedCount;
    @SuppressLint({"StaticFieldLeak"})
    public final Context appContext;

    public CleanEmptyFolderPresenter.DeleteListener callback;

    public DeleteEmptyFoldersTask(Context context, List<JunkItem> list) {
        this.folders = list;
        this.deletedCount = 0;
        // Keeps the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onResult(Void v) {
        CleanEmptyFolderPresenter.DeleteListener callback = this.callback;
        if (callback != null) {
            CleanEmptyFolderPresenter presenter = callback.presenter;
            int deletedFolderCount = this.deletedCount;
            ScanProgressListView scanProgressView = (ScanProgressListView) presenter.view;
            if (scanProgressView != null) {
                // The view receives the count of successful deletions, not the size of the input
                // list: with 5 entries and 2 failures it shows 3.
                scanProgressView.setScanProgress(deletedFolderCount);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        CleanEmptyFolderPresenter.DeleteListener callback = this.callback;
        if (callback != null) {
            CleanEmptyFolderPresenter presenter = callback.presenter;
            ScanProgressListView scanProgressView = (ScanProgressListView) presenter.view;
            if (scanProgressView != null) {
                scanProgressView.showScanComplete();
            }
        }
    }

    private static boolean deleteDocumentFile(Context context, String path) {
        Uri uri = Uri.parse(path);
        try {
            // Any exception thrown while deleting is swallowed and reported as false.
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri);
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public final Void doWork(Void[] voids) {
        for (JunkItem folder : this.folders) {
            if (folder.isDocumentUri) {
                boolean deleted = deleteDocumentFile(this.appContext, folder.path);
                if (deleted) {
                    this.deletedCount++;
                }
            } else {
                File folderFile = new File(folder.path);
                // Paths that are missing or are not directories are skipped without counting.
                // File.delete on a directory succeeds only if the directory is empty.
                if (folderFile.exists() && folderFile.isDirectory()) {
                    boolean deleted = folderFile.delete();
                    if (deleted) {
                        this.deletedCount++;
                    }
                }
            }
        }

        return null;
    }
}
