/*
 * Starts a CleanJunkTask when the scan listener reports found files, and cancels it when the view
 * detaches. Only the latest task is kept in cleanTask, and each reports through the one
 * CleanJunkListener bound to this presenter.
 */
package fancy.lib.mireria.ui.presenter;

import app.scan.view.CleanupView;
import app.scan.view.FileScanListener;
import app.core2.TaskExecutor;
import app.resources.EntryIndex;
import app.junk2.CleanJunkTask;

import presenter.BasePresenter;

public class CleanJunkPresenter extends BasePresenter<CleanupView> implements FileScanListener {

    public final CleanJunkListener listener = new CleanJunkListener(this);

    public CleanJunkTask cleanTask;

    @Override
    public final void onFileFound(EntryIndex index, long size, long count) {
        CleanupView view = this.view;
        // Without an attached view there is no Context for the task, so the event is dropped.
        if (view == null) {
            return;
        }

        cleanTask = new CleanJunkTask(view.getContext(), index, size, count);
        cleanTask.callback = listener;
        TaskExecutor.executeTask(cleanTask, new Void[]{});
    }

    @Override
    public final void onDetach() {
        if (cleanTask != null) {
            // The callback is cleared before cancelling, so the task no longer holds this
            // presenter's listener after detach.
            cleanTask.callback = null;
            cleanTask.cancel(true);
            cleanTask = null;
        }
    }
}
