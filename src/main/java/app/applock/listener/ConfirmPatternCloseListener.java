/*
 * Finishes the pattern confirmation activity when its close view is clicked, leaving the screen
 * without confirming a pattern.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ConfirmLockPatternActivity;

public final class ConfirmPatternCloseListener implements View.OnClickListener {

    public final ConfirmLockPatternActivity activity;

    public ConfirmPatternCloseListener(ConfirmLockPatternActivity confirmLockPatternActivity) {
        this.activity = confirmLockPatternActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
