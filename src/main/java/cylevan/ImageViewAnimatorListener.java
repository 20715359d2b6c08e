/*
 * Animator end listener for the image viewer. It marks the bars visible and clears the animating
 * flag, the opposite of what ActivityAnimatorListener type 0 sets.
 */
package cylevan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ImageViewAnimatorListener extends AnimatorListenerAdapter {
    public final MelmeRelImageViewActivity activity;

    public ImageViewAnimatorListener(MelmeRelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.barsVisible = true;
        activity.isAnimating = false;
    }
}
