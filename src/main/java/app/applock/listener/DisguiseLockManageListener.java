/*
 * Title bar callback that, on c, reaches the presenter through the DisguiseLockActivity's m field
 * and calls showCleanProgress on it, doing nothing else.
 */
package app.applock.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;

public final class DisguiseLockManageListener implements TitleBar.h_2 {
  public final DisguiseLockActivity activity;
  
  public DisguiseLockManageListener(DisguiseLockActivity paramDisguiseLockActivity) {
    this.activity = paramDisguiseLockActivity;
  }
  
  @Override
  public final void c(View paramView) {
    this.activity.m.getPresenter().showCleanProgress();
  }
}
