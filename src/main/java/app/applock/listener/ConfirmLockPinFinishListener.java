/*
 * Click handler that finishes the ConfirmLockPinActivity it holds, leaving the PIN confirmation
 * screen without checking or clearing what was typed.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class ConfirmLockPinFinishListener implements View.OnClickListener {
  public final ConfirmLockPinActivity activity;
  
  public ConfirmLockPinFinishListener(ConfirmLockPinActivity paramConfirmLockPinActivity) {
    this.activity = paramConfirmLockPinActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
