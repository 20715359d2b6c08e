/*
 * Long-press handler that clears the whole PIN entry. Returning true marks the long press as
 * consumed, so no ordinary click fires on release.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinClearLongClickListener implements View.OnLongClickListener {
  public final ConfirmLockPinActivity activity;
  
  public PinClearLongClickListener(ConfirmLockPinActivity paramConfirmLockPinActivity) {
    this.activity = paramConfirmLockPinActivity;
  }
  
  @Override
  public final boolean onLongClick(View paramView) {
    this.activity.pinEntry.setText("");
    return true;
  }
}
