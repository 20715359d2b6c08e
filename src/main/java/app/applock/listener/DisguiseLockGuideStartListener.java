/*
 * Title bar callback on the disguise lock screen whose c method launches DisguiseLockGuideActivity
 * with an explicit Intent. It uses the DisguiseLockActivity as Context and does not finish it.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.DisguiseLockActivity;
import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;

public final class DisguiseLockGuideStartListener implements TitleBar.h_2 {
  public final DisguiseLockActivity activity;
  
  public DisguiseLockGuideStartListener(DisguiseLockActivity paramDisguiseLockActivity) {
    this.activity = paramDisguiseLockActivity;
  }
  
  @Override
  public final void c(View paramView) {
    Context context = (Context)this.activity;
    context.startActivity(new Intent(context, DisguiseLockGuideActivity.class));
  }
}
