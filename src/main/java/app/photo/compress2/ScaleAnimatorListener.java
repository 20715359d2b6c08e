/*
 * On each animation frame, sets the activity's okIconView scale on X and Y to the same value, so
 * the icon resizes evenly; 0.5 gives half size.
 */
package app.photo.compress2;

import android.animation.ValueAnimator;

import fancy.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PhotoCompressingActivity activity;

    public ScaleAnimatorListener(PhotoCompressingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        Object value = it.getAnimatedValue();
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // throws ClassCastException.
        float animatedValue = (Float) value;
        activity.okIconView.setScaleX(animatedValue);
        activity.okIconView.setScaleY(animatedValue);
    }
}
