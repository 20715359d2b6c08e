/*
 * Empties the stored clip history in the background. onTaskStart passes the task id to the
 * presenter view's showToast. doWork deletes every row of the clip_content table and posts a
 * change event when anything was removed. onResult logs a failure and hides the view's progress.
 * The manager field must be set before the task runs because doWork reads its context; callback
 * may stay null.
 */
package app.clipboard.task;

import app.clipboard4.ClipboardBaseView;
import app.task.TrackedAsyncTask;
import clipboard.ClipboardMonitor;
import clipboard2.ClipboardDao;
import clipboard.ClipContentChangedEvent;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

public final class DeleteAllClipsTask extends TrackedAsyncTask<Void, Void, Boolean> {
    public ClipboardMonitor manager;
    public fancy.lib.clipboardmanager.ui.presenter.LoadListenerStub callback;

    @Override
    public final void onTaskStart() {
        if (callback != null) {
            ClipboardBaseView view = callback.getPresenterView();
            if (view != null) {
                view.showToast(taskId);
            }
        }
    }

    @Override
    public final Boolean doWork(Void... params) {
        ClipboardMonitor manager = this.manager;
        // A delete with a null where clause removes all rows and returns the row count, so an
        // already empty table yields false and no event is posted.
        boolean deleted = new ClipboardDao(manager.context).dbHelper.getWritableDatabase().delete("clip_content", null, null) > 0;
        if (deleted) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ClipContentChangedEvent());
        }
        return deleted;
    }

    @Override
    public final void onResult(Boolean success) {
        if (callback != null) {
            if (!success) {
                ClipboardManagerPresenter.logger.info("Failed to delete all clip content");
            }

            ClipboardBaseView view = callback.getPresenterView();
            if (view != null) {
                view.hideProgress();
            }
        }
    }
}
