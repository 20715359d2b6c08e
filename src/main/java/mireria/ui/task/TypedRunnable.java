/*
 * Runs one of three deferred calls chosen by kind. Kind 0 shows the junk scanner's per-category
 * sizes on the scan view, kind 1 starts fingerprint identification for ConfirmLockActivity, and
 * any other kind delivers a message held by an h_2 target.
 */
package mireria.ui.task;

import androidx.media3.exoplayer.f_2;
import androidx.media3.exoplayer.h_2;

import app.junk.JunkFinderResult;

import app.scan.view.DuplicateResultView;

import fancy.lib.applock.ui.activity.ConfirmLockActivity;
import fancy.lib.mireria.ui.presenter.ScanJunkPresenter;

import fingerprint.FingerprintController;

import playerlog.PlayerLog;

import playback.PlayerException;

public final class TypedRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * playerInternal is not stored; only the message is kept, with kind 2.
     */
    public TypedRunnable(f_2 playerInternal, h_2 message) {
        this.kind = 2;
        this.target = message;
    }

    public TypedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            case 0: {
                ScanJunkPresenter presenter = ((ScanJunkPresenter.ProgressPoller) target).presenter;
                DuplicateResultView view = (DuplicateResultView) presenter.view;
                if (view != null) {
                    JunkFinderResult scanner = (JunkFinderResult) presenter.scanner;
                    // Progress is shown only while both the view and the scanner exist.
                    if (scanner != null) {
                        view.showGroupSizes(scanner.categoryItems);
                    }
                }
                return;
            }

            case 1:
                ConfirmLockActivity activity = (ConfirmLockActivity) target;
                ConfirmLockActivity.LOG.debug("Fingerprint startIdentify");
                FingerprintController.getInstance(activity).startIdentify(new ConfirmLockActivity.FingerprintCallback(activity));
                return;

            default:
                h_2 handler = (h_2) target;
                try {
                    // The empty synchronized block acquires and releases the target's monitor
                    // before delivery, so it waits for any thread holding that lock.
                    synchronized(handler) {
                    }

                    try {
                        handler.a.handleMessage(handler.d, handler.e);
                    } finally {
                        // b(true) is called in finally, so it runs whether or not handleMessage
                        // throws.
                        handler.b(true);
                    }
                } catch (PlayerException ex) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", ex);
                    throw new RuntimeException(ex);
                }
        }
    }
}
