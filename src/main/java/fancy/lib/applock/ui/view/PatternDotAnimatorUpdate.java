/*
 * Moves a pattern dot along a straight line while a ValueAnimator runs, redrawing the pattern view
 * on each frame.
 */
package fancy.lib.applock.ui.view;

import android.animation.ValueAnimator;

/**
 * 需要移动的{@link PatternLockViewFixed.Dot}，其坐标值的更新回调
 */
public final class PatternDotAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final float endX;
    public final float endY;
    public final float startX;
    public final float startY;

    public final PatternLockViewFixed.Dot dot;
    public final PatternLockViewFixed patternView;

    public PatternDotAnimatorUpdate(
            PatternLockViewFixed patternLockView, PatternLockViewFixed.Dot dot,
            float viewX, float centerX, float viewY, float centerY
    ) {
        startX = viewX;
        endX = centerX;
        startY = viewY;
        endY = centerY;
        this.dot = dot;
        patternView = patternLockView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is used as a fraction from 0 to 1. At 0.25, with start x 100 and end
        // x 200, x = 100*0.75 + 200*0.25 = 125.
        final float percentage = (float) animator.getAnimatedValue();
        dot.x = (startX * (1f - percentage)) + (this.endX * percentage);
        dot.y = (startY * (1f - percentage)) + (this.endY * percentage);
        // Invalidating makes the view redraw the dot at its new position.
        patternView.invalidate();
    }
}
