/*
 * Deletes one stored clip off the UI thread and reports the outcome to an optional listener. The
 * constructor binds the shared ClipboardMonitor. doWork removes the first argument by id through a
 * DAO built on the monitor's context and posts a change event on success. onResult forwards the
 * boolean to the listener if one was set.
 */
package app.clipboard.task;

import android.content.Context;

import app.task.TrackedAsyncTask;
import clipboard.ClipboardMonitor;
import clipboard2.ClipboardDao;
import clipboard.ClipContentChangedEvent;
import fancy.lib.clipboardmanager.model.ClipContent;

public final class DeleteClipTask extends TrackedAsyncTask<ClipContent, Void, Boolean> {
    public final ClipboardMonitor manager;
    public DeleteListener listener;

    public DeleteClipTask(Context context) {
        this.manager = ClipboardMonitor.getInstance(context);
    }

    @Override
    public final void onTaskStart() {
        // Do nothing
    }

    @Override
    public final Boolean doWork(ClipContent... contents) {
        boolean deleted = false;
        // Only contents[0] is read; a null first element leaves deleted false, so the listener
        // receives false and the database is not touched.
        ClipContent content = contents[0];
        ClipboardMonitor manager = this.manager;
        if (content != null) {
            deleted = new ClipboardDao(manager.context).deleteClip(content.id);
            if (deleted) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ClipContentChangedEvent());
            }
        }
        return deleted;
    }

    @Override
    public final void onResult(Boolean success) {
        DeleteListener listener = this.listener;
        if (listener != null) {
            listener.onResult(success);
        }
    }

    /**
     * Receives the result from onResult; ok is true only when the DAO reported the row deleted.
     */
    public interface DeleteListener {
        void onResult(boolean ok);
    }
}
