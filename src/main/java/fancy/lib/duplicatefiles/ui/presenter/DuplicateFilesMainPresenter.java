/*
 * Presenter that runs duplicate-file work on background tasks and gives each task a callback
 * object tied back to this presenter. showCleanComplete starts a find task whose finder is built
 * from the view's context. showItemsToDelete starts a delete task over the current fileGroups and
 * the selected files. Both methods do nothing once the view is null. onDetach clears the callbacks
 * and cancels any task still referenced.
 */
package fancy.lib.duplicatefiles.ui.presenter;

import android.content.Context;

import app.core2.Logger;
import app.core2.TaskExecutor;
import mireria.ui.view.JunkDeleteView;
import mireria.ui.view.JunkScanView;
import elvifen.FileGroup;
import finder.DuplicateFileFinder;
import app.duplicates.DeleteDuplicatesTask;
import app.duplicates.FindDuplicatesTask;
import app.duplicates.FindTaskHolder;
import presenter.BasePresenter;

import java.util.HashSet;
import java.util.List;

public class DuplicateFilesMainPresenter extends BasePresenter<JunkScanView> implements JunkDeleteView {
    public static final Logger logger = Logger.create(DuplicateFilesMainPresenter.class);
    /**
     * One callback instance is reused for every find task this presenter starts.
     */
    public final FindCallback scanListener = new FindCallback();

    public FindDuplicatesTask scanTask;
    public DeleteDuplicatesTask compareTask;
    public final CleanCallback compareListener = new CleanCallback();

    public List<FileGroup> fileGroups;

    @Override
    public final void onDetach() {
        // The callback is cleared before cancelling, so a task that still completes has no
        // callback left to report to.
        if (scanTask != null) {
            scanTask.callback = null;
            scanTask.cancel(true);
            scanTask = null;
        }

        if (compareTask != null) {
            compareTask.callback = null;
            compareTask.cancel(true);
            compareTask = null;
        }
    }

    @Override
    public final void showItemsToDelete(HashSet filesToDelete) {
        // The view is read once; when it is null the presenter is detached and no task is started.
        JunkScanView scanView = view;
        if (scanView == null) {
            return;
        }

        // The delete task receives the whole group list together with the selected set.
        DeleteDuplicatesTask task = new DeleteDuplicatesTask(0);
        task.groups = fileGroups;
        task.filesToDelete = filesToDelete;
        // Kept so onDetach can cancel it; a second delete replaces this reference without
        // cancelling the earlier task.
        compareTask = task;
        task.callback = compareListener;
        TaskExecutor.execute(task);
    }

    @Override
    public final void showCleanComplete() {
        JunkScanView scanView = view;
        if (scanView == null) {
            return;
        }

        Context context = scanView.getContext();
        FindDuplicatesTask task = new FindDuplicatesTask();
        task.scanner = new DuplicateFileFinder(context);
        // The finder's listener wraps the task itself, so the finder's events go back through the
        // task.
        task.scanner.listener = new FindTaskHolder(task);
        scanTask = task;
        task.callback = scanListener;
        TaskExecutor.execute(task);
    }

    /**
     * Handed to the find task, which reports through this presenter's view.
     */
    public final class FindCallback {
        public final DuplicateFilesMainPresenter presenter = DuplicateFilesMainPresenter.this;
    }

    /**
     * Handed to the delete task, which reports through this presenter's view.
     */
    public final class CleanCallback {
        public final DuplicateFilesMainPresenter presenter = DuplicateFilesMainPresenter.this;
    }
}
