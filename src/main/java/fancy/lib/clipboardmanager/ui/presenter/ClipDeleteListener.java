/*
 * Receives the success flag from a ReplaceClipTask and logs an error through the presenter's
 * shared logger when it is false.
 */
package fancy.lib.clipboardmanager.ui.presenter;

import app.clipboard.task.ReplaceClipTask;

public final class ClipDeleteListener implements ReplaceClipTask.ReplaceListener {
    @Override
    public final void onResult(boolean isSuccessful) {
        if (!isSuccessful) {
            ClipboardManagerPresenter.logger.error("Fail to delete clip content", null);
        }
    }
}
