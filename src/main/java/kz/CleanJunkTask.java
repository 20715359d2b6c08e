/*
 * Moves each pending junk file into the recycle bin directory under a random UUID name, records it
 * through the RecycleBinManager's dao, and counts cleaned and failed files plus the bytes moved.
 * doWork also prunes a private copy of the file groups, so the presenter receives in onResult only
 * the files still left. The copy's files lists are new lists, so the caller's groups keep their
 * files lists. Progress is published once per pending file. Successful paths go to
 * ObsoleteApkScanner.scanFiles in batches of at most 100.
 */
package kz;

import android.annotation.SuppressLint;
import android.content.Context;

import fancy.lib.melmerel.model.FileInfo;
import fancy.lib.melmerel.model.RecycledFile;
import fancy.lib.melmerel.ui.presenter.MelmeRelJunkMessagePresenter.CleanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.core2.Logger;

import manager.RecycleBinManager;

import app.melmerel.recycle.FileGroup;

import app.task.TrackedAsyncTask;

import app.core3.AppPrefs;
import app.core3.ObsoleteApkScanner;
import app.core3.RecycleBinDirs;

/**
 * Task for cleaning junk files in background.
 */
public final class CleanJunkTask extends TrackedAsyncTask<Void, Integer, Void> {
    public static final Logger LOG = Logger.forClass(CleanJunkTask.class);

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public CleanCallback presenterCallback;
    public RecycleBinManager database;
    // all files pending to clean
    public HashSet<FileInfo> pendingFiles;
    public List<FileGroup> groups;

    public long cleanedSize;
    public int cleanedCount;
    public int failedCount;

    public ArrayList<FileGroup> groupCopy;

    @Override
    public final Void doWork(Void... params) {
        // make a copy of file groups
        groupCopy = new ArrayList<>(groups.size());
        for (FileGroup g : groups) {
            FileGroup gg = new FileGroup(g.title, new ArrayList<FileInfo>(g.files));
            gg.seen.addAll(g.seen);
            groupCopy.add(gg);
        }
        LOG.debug("Size: " + groupCopy.size());

        ArrayList<String> scanList = new ArrayList<>();

        // Only cleanedSize is reset here; cleanedCount and failedCount keep their field values,
        // which start at zero on a new instance.
        cleanedSize = 0;
        for (FileInfo file : pendingFiles) {
            final String path = file.filePath;
            final int type = file.type;
            // move the file into the recycle bin and record it in the database
            boolean success = false;
            // Locking on database makes the move and the insert one step with respect to other
            // code that locks the same manager, such as RestoreRecycledFilesTask.
            synchronized (database) {
                File source = new File(path);
                if (!source.exists()) {
                    RecycleBinManager.LOG.error("File does not exist, path: " + path, null);
                } else {
                    // The random UUID becomes the file's name in the bin, so files with the same
                    // name from different folders do not collide there; the original path is kept
                    // in the RecycledFile record for restoring.
                    String uuid = UUID.randomUUID().toString();
                    File target = new File(RecycleBinDirs.getWhatsappDir(database.context), uuid);
                    if (source.renameTo(target)) {
                        RecycledFile recycledFile = new RecycledFile(0L, path, uuid, System.currentTimeMillis(), type);
                        // Only an insert result above zero counts as success; a file that was
                        // moved but whose insert failed stays in the bin and is counted as failed.
                        success = database.dao.insert(recycledFile) > 0L;
                        if (!success) {
                            RecycleBinManager.LOG.error("Fail to insert record to db, " + recycledFile, null);
                        }
                    } else {
                        RecycleBinManager.LOG.error("Fail to move file, " + path + " -> " + target.getAbsolutePath(), null);
                    }
                }
            }
            if (success) {
                ++cleanedCount;
                scanList.add(path);
                // Paths are flushed every 100 successes; for example 250 cleaned files give two
                // calls here with 100 paths each, then one call after the loop with the last 50.
                if (scanList.size() >= 100) {
                    ObsoleteApkScanner.scanFiles(context, scanList.toArray(new String[0]));
                    scanList.clear();
                }
                cleanedSize += file.size;
            } else {
                ++failedCount;
            }

            // remove clean file from temporal copy of file groups
            for (FileGroup g : groupCopy) {
                if (g.files.remove(file)) {
                    g.seen.remove(file);
                    break;
                }
            }
            // report progress
            publishProgress(cleanedCount + failedCount);
        }
        // scan rest files
        if (!scanList.isEmpty()) {
            ObsoleteApkScanner.scanFiles(context, scanList.toArray(new String[0]));
            scanList.clear();
        }
        // remove empty file groups
        for (Iterator<FileGroup> iter = groupCopy.iterator(); iter.hasNext(); ) {
            final FileGroup group = iter.next();
            if (group.files.size() < 1) {
                iter.remove();
            }
        }
        // size of the remaining files; the total is not used
        long remainingSize = 0;
        for (FileGroup group : groupCopy) {
            for (FileInfo info : group.files) {
                remainingSize += info.size;
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (presenterCallback != null) {
            // values[0] is the handled count from doWork and the total is pendingFiles.size(), for
            // example 3 handled out of 10.
            presenterCallback.onCleanProgressUpdated(pendingFiles.size(), values[0]);
        }
    }

    @Override
    public final void onResult(Void aVoid) {
        // cleanedSize includes only files that were both moved and recorded, and it is added to
        // the stored saved-space total.
        AppPrefs.addSavedSpace(context, cleanedSize);
        if (presenterCallback != null) {
            presenterCallback.onCleanComplete(groupCopy);
        }
    }

    @Override
    public final void onTaskStart() {
        if (presenterCallback != null) {
            presenterCallback.onCleanStart(pendingFiles.size());
        }
    }

    // always fails when called
    public CleanJunkTask() {
        throw null;
    }

    /**
     * Leaves every field unset; the caller must assign context, database, pendingFiles and groups
     * before the task runs, because doWork and the callbacks dereference them.
     */
    public CleanJunkTask(int unused) {
    }
}
