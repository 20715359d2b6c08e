/*
 * Opens the reset password screen from a title bar button on the pattern confirmation screen. The
 * confirmation activity stays open beneath it, since it is not finished here.
 */
package app.applock.listener;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;
import fancy.lib.applock.ui.activity.ConfirmLockPatternActivity;

public final class ResetPasswordTitleBarListener implements TitleBar.OnButtonClickListener {

    public final ConfirmLockPatternActivity activity;

    public ResetPasswordTitleBarListener(ConfirmLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View v) {
        this.activity.startActivity(new Intent(this.activity, AppLockResetPasswordActivity.class));
    }
}
