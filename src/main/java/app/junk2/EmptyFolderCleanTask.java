/*
 * Deletes empty folders under external storage in the background and counts them. doWork resets
 * the counter and walks the tree recursively. onTaskStart passes the task id and onResult passes
 * the count to the callback presenter's view, when both exist.
 */
package app.junk2;

import android.os.Environment;

import app.core2.Logger;
import app.scan.view.MessageView;
import app.task.TrackedAsyncTask;

import fancy.lib.mireria.ui.presenter.MireRiaDeveloperTaskListener;

import java.io.File;

public final class EmptyFolderCleanTask extends TrackedAsyncTask {
    public static final Logger LOG = Logger.create(EmptyFolderCleanTask.class);
    public MireRiaDeveloperTaskListener callback;

    public int emptyFolderCount = 0;

    @Override
    public final void onResult(Object result) {
        MireRiaDeveloperTaskListener appStartupPresenter = this.callback;
        if (appStartupPresenter != null) {
            int count = emptyFolderCount;
            MessageView messageView = (MessageView) appStartupPresenter.outer.view;
            if (messageView != null) {
                messageView.showCount(count);
            }
        }
    }

    @Override
    public final void onTaskStart() {
        MireRiaDeveloperTaskListener appStartupPresenter = this.callback;
        if (appStartupPresenter != null) {
            MessageView messageView = (MessageView) appStartupPresenter.outer.view;
            if (messageView != null) {
                messageView.showMessage(taskId);
            }
        }
    }

    @Override
    public final Object doWork(Object[] objArr) {
        emptyFolderCount = 0;
        deleteEmptyFolders(Environment.getExternalStorageDirectory());
        return null;
    }

    /**
     * Returns true when the folder holds nothing but empty folders, after trying to delete it; a
     * file or a kept child makes it return false. Example: a/b/ with b empty deletes b, then a,
     * counting 2. Folders whose delete fails are still counted.
     */
    public final boolean deleteEmptyFolders(File file) {
        File[] listFiles = file.listFiles();
        // A folder whose content cannot be listed is kept
        if (listFiles == null) {
            return false;
        }
        boolean allEmpty = true;
        for (File child : listFiles) {
            if (child.isFile() || !deleteEmptyFolders(child)) {
                allEmpty = false;
            }
        }
        if (allEmpty) {
            this.emptyFolderCount++;
            LOG.info("Empty folder: " + file.getAbsolutePath());
            if (!file.delete()) {
                LOG.error("Fail to delete file, " + file.getAbsolutePath(), null);
            }
        }
        return allEmpty;
    }
}
