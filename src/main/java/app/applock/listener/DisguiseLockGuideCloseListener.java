/*
 * Close handler for the disguise lock guide that works in two steps. While translationView reports
 * isShowing, a tap only dismisses that view and returns. A tap with nothing showing finishes the
 * guide activity.
 */
package app.applock.listener;

import android.view.View;

import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;
import fancy.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideCloseListener implements View.OnClickListener {
  public final DisguiseLockGuideActivity activity;
  
  public DisguiseLockGuideCloseListener(DisguiseLockGuideActivity paramDisguiseLockGuideActivity) {
    this.activity = paramDisguiseLockGuideActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    DisguiseLockGuideActivity disguiseLockGuideActivity = this.activity;
    TranslationView translationView = disguiseLockGuideActivity.translationView;
    // Dismiss the shown translation view first, otherwise close the screen
    if (translationView.isShowing) {
      translationView.dismiss();
      return;
    }
    disguiseLockGuideActivity.finish();
  }
}
