/*
 * Applies each animated value as both the X and Y scale of the main activity's iv_ok view, so the
 * view grows or shrinks evenly.
 */
package app.telsara.ui;

import android.animation.ValueAnimator;

import app.core2.Logger;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Listener class for handling the updating of the scale animation in the TelsaRaMainActivity.
 */
public final class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TelsaRaMainActivity activity;

    public ScaleAnimatorUpdateListener(TelsaRaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Logger log = TelsaRaMainActivity.LOG;
        final TelsaRaMainActivity activity = this.activity;
        // The animator must produce Float values, as ValueAnimator.ofFloat does; an int animator
        // makes this cast throw.
        final float scale = (Float) animation.getAnimatedValue();
        activity.iv_ok.setScaleX(scale);
        activity.iv_ok.setScaleY(scale);
    }
}
