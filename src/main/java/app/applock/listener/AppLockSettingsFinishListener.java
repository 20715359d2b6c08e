/*
 * Click handler that closes the app lock settings screen by finishing the AppLockSettingsActivity
 * given to its constructor, whatever view was clicked.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.AppLockSettingsActivity;

public final class AppLockSettingsFinishListener implements View.OnClickListener {
  public final AppLockSettingsActivity activity;
  
  public AppLockSettingsFinishListener(AppLockSettingsActivity paramAppLockSettingsActivity) {
    this.activity = paramAppLockSettingsActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
