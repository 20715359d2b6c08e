/*
 * Permanently removes each recycled file through RecycleBinManager.deleteFile and counts deletions
 * and failures. After each file it publishes the handled count, which onProgressUpdate reports
 * against files.size(). onTaskStart gives the presenter that total and taskId, and onResult
 * signals completion.
 */
package kz;

import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter.CleanCallback;

import java.util.Set;

import manager.RecycleBinManager;

import app.task.TrackedAsyncTask;

import app.common.CollectionUtils2;

public final class EmptyRecycleBinTask extends TrackedAsyncTask<Void, Integer, Void> {

    public CleanCallback presenterCallback;
    public Set<RecycledFile> files;
    public RecycleBinManager database;

    public int deletedCount;
    public int failedCount;

    @Override
    public final Void doWork(Void... params) {
        // When the set is empty, no progress is published, yet onResult still calls
        // onDeleteComplete.
        if (!CollectionUtils2.isEmpty(files)) {
            for (RecycledFile file : files) {
                boolean success = database.deleteFile(file);
                if (success) {
                    ++deletedCount;
                } else {
                    ++failedCount;
                }
                // report progress
                publishProgress(deletedCount + failedCount);
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (presenterCallback != null) {
            presenterCallback.onDeleteProgressUpdated(files.size(), values[0]);
        }
    }

    @Override
    public final void onResult(Void aVoid) {
        if (presenterCallback != null) {
            presenterCallback.onDeleteComplete();
        }
    }

    @Override
    public final void onTaskStart() {
        if (presenterCallback != null) {
            presenterCallback.onDeleteStart(files.size(), taskId);
        }
    }
}
