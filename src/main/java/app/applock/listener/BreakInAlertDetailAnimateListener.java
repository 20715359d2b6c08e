/*
 * Click handler that toggles the break-in alert detail between bars shown and bars hidden. It
 * moves the title bar and intruder info layout together over 300 ms, easing in and out. It runs in
 * a cycle with the two end listeners: isLoaded blocks taps while an animation runs. Whichever end
 * listener fires clears isLoaded and flips showIntruderInfo, so the next tap runs the other way.
 */
package app.applock.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailAnimateListener implements View.OnClickListener {
  public final BreakInAlertDetailActivity activity;
  
  public BreakInAlertDetailAnimateListener(BreakInAlertDetailActivity paramBreakInAlertDetailActivity) {
    this.activity = paramBreakInAlertDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView) {
    BreakInAlertDetailActivity breakInAlertDetailActivity = this.activity;
    // A tap that arrives before the running animation ends is dropped here, because isLoaded is
    // set before start and cleared only in an end listener.
    if (breakInAlertDetailActivity.isLoaded) {
      return;
    }
    breakInAlertDetailActivity.isLoaded = true;
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(300L);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    if (breakInAlertDetailActivity.showIntruderInfo) {
      // Slide the title bar up and the bottom view down out of sight
      View titleBar = breakInAlertDetailActivity.titleBar;
      Property property = View.TRANSLATION_Y;
      // Heights are read at tap time, so a 120 px title bar ends at translationY -120, and a 200
      // px info layout ends at +200.
      ObjectAnimator animator = ObjectAnimator.ofFloat(titleBar, property, new float[]{0.0F, -titleBar.getHeight()});
      View bottomView = breakInAlertDetailActivity.intruderInfoLayout;
      animatorSet.playTogether(animator, ObjectAnimator.ofFloat(bottomView, property, new float[]{0.0F, bottomView.getHeight()}));
      animatorSet.addListener(new BreakInAlertDetailAnimatorListener(breakInAlertDetailActivity));
    } else {
      // Move both bars back to their original positions
      TitleBar titleBar = breakInAlertDetailActivity.titleBar;
      Property property = View.TRANSLATION_Y;
      // A single-value ofFloat starts from the view's current translation, so each bar returns
      // from wherever it is, for example -120, to 0.
      animatorSet.playTogether(ObjectAnimator.ofFloat(titleBar, property, new float[]{0.0F}),
          ObjectAnimator.ofFloat(breakInAlertDetailActivity.intruderInfoLayout, property, new float[]{0.0F}));
      animatorSet.addListener(new AnimatorEndSwitchListener(breakInAlertDetailActivity, 0));
    }
    animatorSet.start();
  }
}
