/*
 * Title bar callback that opens the break-in alert settings screen. It builds an explicit Intent
 * for BreakInAlertSettingActivity with the list activity as Context and starts it from that
 * activity, which is not finished.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.BreakInAlertListActivity;
import fancy.lib.applock.ui.activity.BreakInAlertSettingActivity;

public final class BreakInAlertListSettingListener implements TitleBar.h_2 {
  public final BreakInAlertListActivity activity;
  
  public BreakInAlertListSettingListener(BreakInAlertListActivity paramBreakInAlertListActivity) {
    this.activity = paramBreakInAlertListActivity;
  }
  
  @Override
  public final void c(View paramView) {
    Context context = this.activity;
    context.startActivity(new Intent(context, BreakInAlertSettingActivity.class));
  }
}
