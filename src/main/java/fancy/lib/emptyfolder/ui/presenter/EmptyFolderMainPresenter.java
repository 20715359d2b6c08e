package fancy.lib.emptyfolder.ui.presenter;

import antivirus.result.CleanProgressView;
import antivirus.result.EmptyStateView;

import app.core2.Logger;
import app.core2.TaskExecutor;
import app.emptyfolder.task.FindEmptyFoldersTask;

import presenter.BasePresenter;

/**
 * Presenter of the empty folder screen: runs the search for empty folders and hands the result to
 * the view.
 */
public class EmptyFolderMainPresenter extends BasePresenter<CleanProgressView> implements EmptyStateView {
    public static final Logger LOG = Logger.forClass(EmptyFolderMainPresenter.class);
    public final FindListener findListener = new FindListener();
    public FindEmptyFoldersTask findTask;

    @Override
    public final void showEmptyState() {
        CleanProgressView view = this.view;
        if (view == null) {
            return;
        }
        // A search already running is unhooked from its listener and cancelled, so only the newest
        // search reports back.
        if (findTask != null) {
            findTask.callback = null;
            findTask.cancel(true);
        }
        findTask = new FindEmptyFoldersTask(view.getContext());
        findTask.callback = findListener;
        TaskExecutor.executeTask(findTask, new Void[]{});
    }

    @Override
    public final void onDetach() {
        // Same order as a restart: unhook the callback, cancel, then drop the reference.
        if (findTask != null) {
            findTask.callback = null;
            findTask.cancel(true);
            findTask = null;
        }
    }

    /**
     * Handed to the find task, which reports through this presenter's view.
     */
    public final class FindListener {
        public final EmptyFolderMainPresenter presenter = EmptyFolderMainPresenter.this;
    }
}
