package app.remoteconfig;

import android.view.View;

import update.UpdateDialog;

/**
 * The app's merged lambda, run with a target and a kind.
 * Kind 2 (UpdateDialog): the title image is settled; it stays shown only on a large screen that
 * got an image, else it is hidden.
 */
public final class PendingAction implements Runnable {
    public final Object target;
    public final int kind;

    public PendingAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                UpdateDialog dialog = (UpdateDialog) target;
                // Without an image view there is nothing to settle, so the dialog is left as it
                // is.
                if (dialog.indicatorImage == null) {
                    return;
                }
                // A large screen whose image has no drawable still hides it.
                boolean show = dialog.isLargeScreen() && dialog.indicatorImage.getDrawable() != null;
                dialog.indicatorImage.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                // The constructor accepts any kind; an unhandled kind only fails when the action
                // runs.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
