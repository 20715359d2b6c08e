/*
 * Replaces a stored clip with new text. doWork deletes the old entry by id when there is one, then
 * puts the new text on the system clipboard as the primary clip. The caller sets manager, content,
 * text and callback before the task runs. With content null nothing is deleted, and only the
 * clipboard is written.
 */
package app.clipboard.task;

import android.content.ClipData;
import android.text.TextUtils;

import app.core2.Logger;
import app.task.TrackedAsyncTask;
import clipboard.ClipboardMonitor;
import clipboard2.ClipboardDao;
import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

/*
 * This task is intend to
 * - Execute delete content and add new content.
 */
public final class EditClipTask extends TrackedAsyncTask<Void, Void, Boolean> {
    // Delete content
    public ClipboardMonitor manager;
    public ClipContent content;

    // Add new content
    public String text;
    public fancy.lib.clipboardmanager.ui.presenter.UpdateListenerStub callback;

    @Override
    public final void onTaskStart() {
        // Do nothing
    }

    @Override
    public final Boolean doWork(Void... params) {
        ClipboardMonitor manager = this.manager;
        ClipContent content = this.content;
        String text = this.text;
        Logger logger = ClipboardMonitor.logger;
        boolean edited = false;
        // Null or empty text ends the task with false before anything is deleted, so the stored
        // clip survives.
        if (!TextUtils.isEmpty(text)) {
            // A failed delete skips the clipboard write, leaving the clipboard as it was and the
            // result false.
            if (content != null && !new ClipboardDao(manager.context).deleteClip(content.id)) {
                logger.error("Fail to delete clip content, " + content, null);
            } else {
                // The clip label is set_by_fc_ followed by the current time in milliseconds.
                manager.clipboardManager.setPrimaryClip(ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), text));
                logger.info("Edit clip content success");
                edited = true;
            }
        }
        return edited;
    }

    @Override
    public final void onResult(Boolean success) {
        // Only a failure is logged; no method of the callback object is called.
        if (callback != null) {
            if (!success) {
                ClipboardManagerPresenter.logger.info("Failed to edit clip content");
            }
        }
    }
}
