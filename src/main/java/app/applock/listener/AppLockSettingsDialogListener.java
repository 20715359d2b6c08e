/*
 * Click handler for a lock type dialog option: it closes the dialog first, then calls
 * startLockSetup with the value 1 on the hosting AppLockSettingsActivity.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.AppLockSettingsActivity;

public final class AppLockSettingsDialogListener implements View.OnClickListener {
  public final AppLockSettingsActivity.LockTypeDialog dialog;
  
  public AppLockSettingsDialogListener(AppLockSettingsActivity.LockTypeDialog paramLockTypeDialog) {
    this.dialog = paramLockTypeDialog;
  }
  
  @Override
  public final void onClick(View paramView) {
    AppLockSettingsActivity.LockTypeDialog lockTypeDialog = this.dialog;
    lockTypeDialog.dismiss();
    AppLockSettingsActivity appLockSettingsActivity = (AppLockSettingsActivity) lockTypeDialog.getActivity();
    // When getActivity returns null, the dialog still closes but no setup starts.
    if (appLockSettingsActivity != null) {
      AppLockSettingsActivity.startLockSetup(appLockSettingsActivity, 1);
    }
  }
}
