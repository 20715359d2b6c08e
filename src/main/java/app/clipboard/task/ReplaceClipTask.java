/*
 * Puts an already stored clip back onto the system clipboard off the UI thread. doWork takes the
 * first argument, deletes its row by id through the DAO, and then sets its text as the primary
 * clip. onResult passes the outcome to the optional listener. The ClipboardMonitor is fetched in
 * the constructor, so a context is needed to create the task.
 */
package app.clipboard.task;

import android.content.ClipData;
import android.content.Context;

import app.task.TrackedAsyncTask;
import clipboard.ClipboardMonitor;
import clipboard2.ClipboardDao;
import fancy.lib.clipboardmanager.model.ClipContent;

public final class ReplaceClipTask extends TrackedAsyncTask<ClipContent, Void, Boolean> {
    public final ClipboardMonitor manager;
    public ReplaceListener listener;

    public ReplaceClipTask(Context context) {
        this.manager = ClipboardMonitor.getInstance(context);
    }

    @Override
    public final void onTaskStart() {
        // Do nothing
    }

    @Override
    public final Boolean doWork(ClipContent... contents) {
        boolean replaced = false;
        // A null first argument returns false without touching the database or the clipboard.
        ClipContent content = contents[0];
        ClipboardMonitor manager = this.manager;
        if (content != null) {
            // The stored entry is removed before its text is set as the primary clip again
            if (!new ClipboardDao(manager.context).deleteClip(content.id)) {
                ClipboardMonitor.logger.error("Fail to delete clip content, " + content, null);
            } else {
                // Labelled set_by_fc_ plus the current milliseconds, the same scheme EditClipTask
                // uses.
                manager.clipboardManager.setPrimaryClip(ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), content.text));
                replaced = true;
            }
        }
        return replaced;
    }

    @Override
    public final void onResult(Boolean success) {
        ReplaceListener listener = this.listener;
        if (listener != null) {
            listener.onResult(success);
        }
    }

    public interface ReplaceListener {
        void onResult(boolean ok);
    }
}
