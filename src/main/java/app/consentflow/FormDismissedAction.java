package app.consentflow;

import app.consent.CompleteCallback;

/**
 * Runs once the consent form is closed (or failed to show), so the caller's flow goes on.
 */
public final class FormDismissedAction implements Runnable {
    public final CompleteCallback callback;

    public FormDismissedAction(CompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null callback makes this a no-op. Each run calls onComplete again.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
