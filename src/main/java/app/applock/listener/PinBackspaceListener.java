/*
 * Backspace handler for the PIN field: it reads pinEntry's text and writes it back one character
 * shorter, so "1234" becomes "123".
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class PinBackspaceListener implements View.OnClickListener {
  public final ConfirmLockPinActivity activity;
  
  public PinBackspaceListener(ConfirmLockPinActivity paramConfirmLockPinActivity) {
    this.activity = paramConfirmLockPinActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    ConfirmLockPinActivity confirmLockPinActivity = this.activity;
    String str = confirmLockPinActivity.pinEntry.getText().toString();
    // Removes the last entered digit
    if (str.length() > 0) {
      confirmLockPinActivity.pinEntry.setText(str.substring(0, str.length() - 1));
    }
  }
}
