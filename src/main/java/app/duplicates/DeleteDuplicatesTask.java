/*
 * Deletes a chosen set of duplicate files and reports the outcome to the duplicate-files
 * presenter. doWork copies the input groups, deletes each existing file in filesToDelete, and adds
 * the sizes of successful deletes to freedSize. It removes each handled file from its copied group
 * and drops groups left with fewer than two files. onResult then stores the remaining groups on
 * the presenter, records the freed space in AppPrefs and shows the groups, while onTaskStart only
 * logs. groups must be set before doWork runs, since it is read without a null check.
 */
package app.duplicates;

import android.text.TextUtils;

import elvifen.FileGroup;

import app.core3.AppPrefs;

import app.core2.Logger;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import mireria.ui.view.JunkScanView;

import app.task.TrackedAsyncTask;

public final class DeleteDuplicatesTask extends TrackedAsyncTask {

    public static final Logger logger = Logger.forClass(DeleteDuplicatesTask.class);

    /**
     * Input groups; doWork reads them but never changes them, editing copies of their file lists
     * and selections instead.
     */
    public List<FileGroup> groups;
    public ArrayList remainingGroups;
    /**
     * FileInfo entries to delete; when null or empty, remainingGroups stays an unchanged copy and
     * freedSize stays zero.
     */
    public HashSet filesToDelete;
    public long freedSize;
    public DuplicateFilesMainPresenter.CleanCallback callback;

    // The no-argument constructor is not meant to be used.
    public DeleteDuplicatesTask() {
        throw null;
    }

    public DeleteDuplicatesTask(int ignored) {}

    @Override
    public final void onResult(Object result) {
        if (callback != null) {
            DuplicateFilesMainPresenter.CleanCallback cb = callback;
            ArrayList remainingGroups = this.remainingGroups;
            long freedSize = this.freedSize;
            DuplicateFilesMainPresenter presenter = cb.presenter;
            JunkScanView view = (JunkScanView) presenter.view;
            if (view != null) {
                presenter.fileGroups = remainingGroups;

                // Saved space is recorded only when at least one byte was freed; the groups are
                // shown either way.
                if (freedSize > 0) {
                    AppPrefs.addSavedSpace(view.getContext(), freedSize);
                }
                view.showJunkItems(presenter.fileGroups);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        if (callback != null) {
            Logger log = DuplicateFilesMainPresenter.logger;
            log.info("==> onCleanStart, taskId: " + taskId);
        }
    }

    @Override
    public final Object doWork(Object[] params) {
        Logger log = logger;

        HashSet toDelete = filesToDelete;
        List<FileGroup> groups = this.groups;
        // The copies keep the caller's groups intact while files are removed below.
        ArrayList backup = new ArrayList(groups.size());
        for (FileGroup g : groups) {
            FileGroup copy = new FileGroup(g.size, new ArrayList(g.files));
            for (FileInfo file : (HashSet<FileInfo>) g.selected) {
                copy.selected.add(file);
            }
            backup.add(copy);
        }
        remainingGroups = backup;
        freedSize = 0;

        if (toDelete != null && !toDelete.isEmpty()) {
            for (Object obj : toDelete) {
                FileInfo file = (FileInfo) obj;
                String path = file.path;
                if (!TextUtils.isEmpty(path)) {
                    File f = new File(path);
                    if (f.exists() && f.isFile()) {
                        try {
                            boolean deleted = f.delete();
                            log.info("File " + f.getName() + " is deleted " + deleted);
                            // Only successful deletes add to freedSize, but the entry leaves its
                            // group either way.
                            if (deleted) {
                                freedSize += file.size;
                            }
                            ArrayList groupsCopy = remainingGroups;
                            int n = groupsCopy.size();
                            for (int i = 0; i < n; i++) {
                                FileGroup group = (FileGroup) groupsCopy.get(i);
                                // Stops at the first group that held the file, and its selection
                                // drops the file too.
                                if (group.files.remove(file)) {
                                    group.selected.remove(file);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            log.error(null, e);
                        }
                    }
                }
            }

            // A group needs two files to hold duplicates: a group of 3 with 2 deleted keeps 1 file
            // and is dropped.
            for (Iterator it = remainingGroups.iterator(); it.hasNext();) {
                FileGroup group = (FileGroup) it.next();
                if (group.files.size() < 2) {
                    it.remove();
                }
            }
        }
        // Results reach onResult through remainingGroups and freedSize rather than the return
        // value.
        return null;
    }
}
