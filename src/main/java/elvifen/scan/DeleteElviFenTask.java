/*
 * Deletes the files in filesToDelete in doWork and, in onResult, adds their total size to the
 * saved-space preference and tells the presenter's view that deletion is done. callback and
 * filesToDelete are public fields the task reads; neither constructor sets them. Nothing is
 * reported if callback or the view is null.
 */
package elvifen.scan;

import android.text.TextUtils;

import app.core2.Logger;

import app.core3.AppPrefs;

import app.task.TrackedAsyncTask;

import bigfilesui.ScanElviFenView;

import fancy.lib.elvifen.model.FileInfo;
import fancy.lib.elvifen.ui.presenter.ScanElviFenPresenter;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

public final class DeleteElviFenTask extends TrackedAsyncTask {

    public static final Logger LOG = Logger.forClass(DeleteElviFenTask.class);

    public HashSet filesToDelete;
    public ScanElviFenPresenter.DeleteListener callback;

    // This constructor always fails with a NullPointerException.
    public DeleteElviFenTask() {
        throw null;
    }

    /**
     * The flag is ignored; this constructor leaves both fields null for the caller to fill.
     */
    public DeleteElviFenTask(int flag) {
    }

    @Override
    public final void onResult(Object obj) {
        ScanElviFenPresenter.DeleteListener callback = DeleteElviFenTask.this.callback;
        if (callback != null) {
            HashSet<FileInfo> filesToDelete = DeleteElviFenTask.this.filesToDelete;
            ScanElviFenPresenter.LOG.debug("==> onDeleteComplete");
            ScanElviFenPresenter presenter = callback.presenter;
            ScanElviFenView view = (ScanElviFenView) presenter.view;
            if (view != null) {
                // The total comes from the sizes stored in the set, not from which deletions
                // succeeded. Example: entries of 300 and 700 bytes add 1000.
                long spaceSaved = 0;
                for (FileInfo file : filesToDelete) {
                    spaceSaved += file.size;
                }
                AppPrefs.addSavedSpace(((ScanElviFenView) presenter.view).getContext(),
                        spaceSaved);
                view.showDeleteComplete();
            }
        }
    }

    @Override
    public final Object doWork(Object[] objArr) {
        HashSet<FileInfo> filesToDelete = DeleteElviFenTask.this.filesToDelete;
        if (filesToDelete != null) {
            Iterator<FileInfo> it = filesToDelete.iterator();
            while (it.hasNext()) {
                String path = it.next().path;
                // Empty paths, missing files and directories are skipped; only entries for which
                // isFile holds are deleted.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        try {
                            boolean deleted = file.delete();
                            LOG.debug("File " + file.getName() + " is deleted " + deleted);
                        } catch (Exception exc) {
                            LOG.error(null, exc);
                        }
                    }
                }
            }
        }
        return null;
    }
}
