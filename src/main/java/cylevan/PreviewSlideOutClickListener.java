/*
 * Toggles the preview's title bar with a 300 ms accelerate-decelerate translation on click. In
 * fullscreen mode it slides the bar up off screen and finishes with AnimatorEndSwitchListener.
 * Otherwise it slides the bar back to its resting position and finishes with
 * PreviewSlideOutAnimatorListener. isScaled blocks new clicks while a slide is running.
 */
package cylevan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

import app.applock.listener.AnimatorEndSwitchListener;

public final class PreviewSlideOutClickListener implements View.OnClickListener {
    public final RecycledFilePreviewActivity activity;

    public PreviewSlideOutClickListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RecycledFilePreviewActivity s = activity;
        // isScaled serves as the busy flag, so clicks during a running slide are ignored until an
        // end listener resets it.
        if (s.isScaled) {
            return;
        }
        s.isScaled = true;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if (s.isFullscreen) {
            final View titleBar = s.titleBar;
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(titleBar, View.TRANSLATION_Y, new float[]{0.0f, -titleBar.getHeight()}));
            animatorSet.addListener(new AnimatorEndSwitchListener(s, 1));
        } else {
            final View titleBar = s.titleBar;
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(titleBar, View.TRANSLATION_Y, new float[]{0.0f}));
            animatorSet.addListener(new PreviewSlideOutAnimatorListener(s));
        }
        animatorSet.start();
    }
}
