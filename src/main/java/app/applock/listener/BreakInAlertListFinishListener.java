/*
 * Click handler that finishes the BreakInAlertListActivity it holds and ignores the clicked view,
 * so whichever view it is attached to closes the list.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.BreakInAlertListActivity;

public final class BreakInAlertListFinishListener implements View.OnClickListener {
  public final BreakInAlertListActivity activity;
  
  public BreakInAlertListFinishListener(BreakInAlertListActivity paramBreakInAlertListActivity) {
    this.activity = paramBreakInAlertListActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
