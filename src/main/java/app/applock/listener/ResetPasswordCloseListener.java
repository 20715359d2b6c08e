/*
 * Finishes the reset password activity when its close view is clicked, leaving without checking
 * any answer.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;

public final class ResetPasswordCloseListener implements View.OnClickListener {

    public final AppLockResetPasswordActivity activity;

    public ResetPasswordCloseListener(AppLockResetPasswordActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
