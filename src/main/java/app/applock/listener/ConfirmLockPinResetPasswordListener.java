/*
 * Title bar callback on the PIN confirmation screen that opens AppLockResetPasswordActivity
 * through an explicit Intent. The confirmation activity serves as the Context and is not finished,
 * so leaving the reset screen lands back on it.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.AppLockResetPasswordActivity;
import fancy.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class ConfirmLockPinResetPasswordListener implements TitleBar.h_2 {
  public final ConfirmLockPinActivity activity;
  
  public ConfirmLockPinResetPasswordListener(ConfirmLockPinActivity paramConfirmLockPinActivity) {
    this.activity = paramConfirmLockPinActivity;
  }
  
  @Override
  public final void c(View paramView) {
    Context context = (Context)this.activity;
    context.startActivity(new Intent(context, AppLockResetPasswordActivity.class));
  }
}
