/*
 * Handles a normal tap on the fake force-stop dialog's button by sending the user to the home
 * screen, using the context kept in the dialog's listener.
 */
package fancy.lib.applock.ui.view;

import android.view.View;

import app.ui.scroll.DisplayUtils;

public final class FakeForceStopClickListener implements View.OnClickListener {
    public final FakeForceStopDialogView dialogView;

    public FakeForceStopClickListener(FakeForceStopDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(View v) {
        FakeForceStopDialogView.FakeForceStopListener listener = dialogView.listener;
        if (listener == null) {
            return;
        }

        // The cast relies on the listener being the FakeForceStopCallback that LockingView
        // installs.
        DisplayUtils.goToHome(((FakeForceStopCallback) listener).context);
    }
}
