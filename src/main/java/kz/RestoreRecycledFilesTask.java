/*
 * Moves each recycled file from the bin back to its recorded sourcePath and removes its record,
 * counting restored files, failed files and restored bytes. Each move and record change happens
 * while holding the RecycleBinManager's lock, the same object CleanJunkTask locks when it moves
 * files into the bin. Restored paths go to ObsoleteApkScanner.scanFiles in batches of up to 100.
 * onResult subtracts the restored bytes from the saved-space total before notifying the presenter.
 */
package kz;

import android.annotation.SuppressLint;
import android.content.Context;

import app.servicestarter.FileSizeUtils;

import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.presenter.FileRecycleBinPresenter.RestoreCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import manager.RecycleBinManager;

import app.task.TrackedAsyncTask;

import app.core3.AppPrefs;
import app.core3.ObsoleteApkScanner;
import app.core3.RecycleBinDirs;

import app.common.CollectionUtils2;

/**
 * Task for restore files from recycle bin.
 */
public final class RestoreRecycledFilesTask extends TrackedAsyncTask<Void, Integer, Void> {
    public RestoreCallback presenterCallback;
    public RecycleBinManager database;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public Set<RecycledFile> files;
    public long restoredSize;
    public int restoredCount;
    public int failedCount;

    @Override
    public final Void doWork(Void... params) {
        // With no files, nothing runs and restoredSize keeps its earlier value, which is zero on a
        // new instance.
        if (!CollectionUtils2.isEmpty(files)) {
            restoredSize = 0;
            final ArrayList<String> scanList = new ArrayList<>(100);
            for (RecycledFile file : files) {
                // move the file back to its source path and drop its record
                boolean success = false;
                synchronized (database) {
                    // The bin file is found by the record's uuid, which is the name it was given
                    // when it was moved in.
                    File recycled = RecycleBinDirs.getWhatsappFile(database.context, file.uuid);
                    if (recycled.exists()) {
                        if (recycled.renameTo(new File(file.sourcePath))) {
                            RecycleBinManager.LOG.debug("Succeed to restore recycled photo, sourcePath: " + file.sourcePath);
                            database.removeRecord(file);
                            success = true;
                        } else {
                            RecycleBinManager.LOG.error("Fail to restore recycled photo, " + recycled.getAbsolutePath() + " -> "
                                    + file.sourcePath, null);
                        }
                    } else {
                        RecycleBinManager.LOG.error("Photo file do not exist, path: " + recycled.getAbsolutePath() + ", uuid: "
                                + file.uuid, null);
                        // The record of a missing bin file is removed anyway, but success stays
                        // false, so the file still counts as failed.
                        database.removeRecord(file);
                    }
                }
                if (success) {
                    ++restoredCount;
                    // The size is measured at sourcePath after the move, because the file no
                    // longer exists under its uuid name in the bin.
                    restoredSize += FileSizeUtils.sizeOf(new File(file.sourcePath));
                    scanList.add(file.sourcePath);
                    if (scanList.size() >= 100) {
                        ObsoleteApkScanner.scanFiles(context, scanList.toArray(new String[0]));
                        scanList.clear();
                    }
                } else {
                    ++failedCount;
                }
                // report progress
                publishProgress(restoredCount + failedCount);
            }
            // scan rest files
            if (!scanList.isEmpty()) {
                ObsoleteApkScanner.scanFiles(context, scanList.toArray(new String[0]));
                scanList.clear();
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (presenterCallback != null) {
            presenterCallback.onRestoreProgressUpdated(files.size(), values[0]);
        }
    }

    @Override
    public final void onResult(Void aVoid) {
        // Negated so that restoring takes back the space that cleaning added; for example,
        // restoring 5 MB lowers the total by 5 MB.
        AppPrefs.addSavedSpace(context, -restoredSize);
        if (presenterCallback != null) {
            presenterCallback.onRestoreComplete();
        }
    }

    @Override
    public final void onTaskStart() {
        if (presenterCallback != null) {
            presenterCallback.onRestoreStart(files.size(), taskId);
        }
    }
}
