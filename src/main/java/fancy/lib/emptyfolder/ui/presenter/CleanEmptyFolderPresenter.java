package fancy.lib.emptyfolder.ui.presenter;

import antivirus.result.ScanProgressListView;
import antivirus.result.ThreatListView;

import app.core2.Logger;
import app.core2.TaskExecutor;
import app.emptyfolder.task.DeleteEmptyFoldersTask;

import java.util.ArrayList;
import java.util.List;

import junk.JunkItem;

import presenter.BasePresenter;

/**
 * Presenter of the empty folder clean screen: deletes the folders it is given and reports how many
 * went.
 */
public class CleanEmptyFolderPresenter extends BasePresenter<ScanProgressListView> implements ThreatListView {
    public static final Logger LOG = Logger.forClass(CleanEmptyFolderPresenter.class);
    public final DeleteListener deleteListener = new DeleteListener();
    public DeleteEmptyFoldersTask deleteTask;

    @Override
    public final void showThreatList(List<JunkItem> list) {
        ScanProgressListView view = this.view;
        // Without a view there is no context to build the task with, so nothing is deleted.
        if (view == null) {
            return;
        }
        // A null list is replaced by an empty one, so the task is never given null.
        deleteTask = new DeleteEmptyFoldersTask(view.getContext(), list != null ? list : new ArrayList<JunkItem>());
        deleteTask.callback = deleteListener;
        TaskExecutor.executeTask(deleteTask, new Void[]{});
    }

    @Override
    public final void onDetach() {
        if (deleteTask != null) {
            // The callback is cleared before cancelling, so a result that still arrives has no
            // listener to report to.
            deleteTask.callback = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    /**
     * Handed to the delete task, which reports through this presenter's view.
     */
    public final class DeleteListener {
        public final CleanEmptyFolderPresenter presenter = CleanEmptyFolderPresenter.this;
    }
}
