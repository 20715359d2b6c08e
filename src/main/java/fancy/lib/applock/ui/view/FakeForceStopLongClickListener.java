/*
 * A long press on the dialog's button leaves disguise mode: it hides the disguised lock container
 * and tells the locking view's callback that the dialog was dismissed.
 */
package fancy.lib.applock.ui.view;

import android.view.View;

public final class FakeForceStopLongClickListener implements View.OnLongClickListener {
    public final FakeForceStopDialogView dialogView;

    public FakeForceStopLongClickListener(FakeForceStopDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public final boolean onLongClick(View v) {
        FakeForceStopDialogView.FakeForceStopListener listener = dialogView.listener;
        if (listener == null) {
            // The long press is left unconsumed, so the release can still count as a tap.
            return false;
        }

        LockingView lockingView = ((FakeForceStopCallback) listener).lockingView;
        lockingView.disguiseLockContainer.setVisibility(View.GONE);
        lockingView.callback.onFakeForceStopDismiss();
        return true;
    }
}
