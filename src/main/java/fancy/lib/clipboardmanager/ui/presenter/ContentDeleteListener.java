/*
 * Receives the success flag from a DeleteClipTask and logs an error through the presenter's shared
 * logger when it is false.
 */
package fancy.lib.clipboardmanager.ui.presenter;

import app.clipboard.task.DeleteClipTask;

public final class ContentDeleteListener implements DeleteClipTask.DeleteListener {
    @Override
    public final void onResult(boolean isSuccessful) {
        if (!isSuccessful) {
            ClipboardManagerPresenter.logger.error("Fail to delete clip content", null);
        }
    }
}
