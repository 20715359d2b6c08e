/*
 * Click handler that finishes the BreakInAlertDetailActivity passed to its constructor, closing
 * the detail screen whatever view was clicked.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailFinishListener implements View.OnClickListener {
  public final BreakInAlertDetailActivity activity;
  
  public BreakInAlertDetailFinishListener(BreakInAlertDetailActivity paramBreakInAlertDetailActivity) {
    this.activity = paramBreakInAlertDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
