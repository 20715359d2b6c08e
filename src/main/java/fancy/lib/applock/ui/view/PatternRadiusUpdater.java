/*
 * Animates a pattern dot's radius: each frame copies the animator's float value into the dot and
 * redraws the view.
 */
package fancy.lib.applock.ui.view;

import android.animation.ValueAnimator;

public final class PatternRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed.Dot dot;
    public final PatternLockViewFixed patternView;

    public PatternRadiusUpdater(PatternLockViewFixed patternLockView, PatternLockViewFixed.Dot dot) {
        this.dot = dot;
        patternView = patternLockView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The value is used directly as the radius, so the animator must produce floats.
        dot.radius = (float) animator.getAnimatedValue();
        patternView.invalidate();
    }
}
