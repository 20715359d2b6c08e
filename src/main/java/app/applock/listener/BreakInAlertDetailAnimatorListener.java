/*
 * Runs when the hide animation ends. It clears showIntruderInfo so the next tap restores the bars,
 * and clears isLoaded so that tap is accepted.
 */
package app.applock.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailAnimatorListener extends AnimatorListenerAdapter {
  public final BreakInAlertDetailActivity activity;
  
  public BreakInAlertDetailAnimatorListener(BreakInAlertDetailActivity paramBreakInAlertDetailActivity) {
    this.activity = paramBreakInAlertDetailActivity;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator) {
    this.activity.showIntruderInfo = false;
    this.activity.isLoaded = false;
  }
}
