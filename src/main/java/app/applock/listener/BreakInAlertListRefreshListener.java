/*
 * Title bar callback whose c method puts the BreakInAlertListActivity into edit mode by calling
 * setEditMode(true); this class never turns edit mode off.
 */
package app.applock.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.BreakInAlertListActivity;

public final class BreakInAlertListRefreshListener implements TitleBar.h_2 {
  public final BreakInAlertListActivity activity;
  
  public BreakInAlertListRefreshListener(BreakInAlertListActivity paramBreakInAlertListActivity) {
    this.activity = paramBreakInAlertListActivity;
  }
  
  @Override
  public final void c(View paramView) {
    this.activity.setEditMode(true);
  }
}
