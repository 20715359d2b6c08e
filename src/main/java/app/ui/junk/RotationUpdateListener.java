/*
 * Copies each animated value into the spinner's scaleFactor, which narrows its ovals, then
 * invalidates the spinner so it redraws at that width.
 */
package app.ui.junk;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingSpinnerView spinner;

    public RotationUpdateListener(@NonNull LoadingSpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        spinner.scaleFactor = (float) animation.getAnimatedValue();
        spinner.invalidate();
    }
}
