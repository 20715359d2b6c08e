/*
 * Wraps a PendingAction so that it runs only while its UpdateDialog is added and not detached;
 * late callbacks such as the image loader therefore do nothing on a removed dialog.
 */
package update;

import app.remoteconfig.PendingAction;

public final class DetachSafeRunner {
    public final UpdateDialog dialog;
    public final PendingAction task;

    public DetachSafeRunner(UpdateDialog dialog, PendingAction task) {
        this.dialog = dialog;
        this.task = task;
    }

    public final void runIfAttached() {
        if (dialog.isDetached() || !dialog.isAdded()) {
            return;
        }
        task.run();
    }
}
