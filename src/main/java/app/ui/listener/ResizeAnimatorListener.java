/*
 * Resizes the result layout on the compressing screen, frame by frame, from an integer
 * ValueAnimator. Each frame sets the summary view's height to the animated value. It also moves
 * the OK icon's vertical bias, shrinks its size and reduces its bottom margin in step with the
 * animated fraction. The starting bias, the start and end icon sizes and the starting margin are
 * fixed at construction.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fancy.lib.videocompress.ui.activity.VideoCompressingActivity;

public final class ResizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoCompressingActivity activity;
    public final ViewGroup.LayoutParams params;
    public final ConstraintLayout.LayoutParams layoutParams;
    public final float startFraction;
    public final int startSize;
    public final int endSize;
    public final int bottomMarginStart;

    public ResizeAnimatorListener(VideoCompressingActivity videoCompressingActivity, ViewGroup.LayoutParams layoutParams, ConstraintLayout.LayoutParams iconLayoutParams, float f, int i, int i2, int i3) {
        this.activity = videoCompressingActivity;
        this.params = layoutParams;
        this.layoutParams = iconLayoutParams;
        this.startFraction = f;
        this.startSize = i;
        this.endSize = i2;
        this.bottomMarginStart = i3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = VideoCompressingActivity.DEFAULT_STATE;
        VideoCompressingActivity videoCompressingActivity = this.activity;
        ViewGroup.LayoutParams layoutParams = this.params;
        // The cast to Integer requires an animator built with integer values, such as
        // ValueAnimator.ofInt.
        layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Setting the params again makes the view lay out with the new height.
        videoCompressingActivity.resultSummaryView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams iconLayoutParams = this.layoutParams;
        // The bias moves by 0.2 over the whole run, for example from 0.3 to 0.5.
        iconLayoutParams.verticalBias = this.startFraction + (valueAnimator.getAnimatedFraction() * 0.2f);
        float f = this.startSize - this.endSize;
        // Linear interpolation from startSize to endSize: with 200 and 120, fraction 0.5 gives
        // 160.
        int animatedFraction = (int) (this.startSize - (valueAnimator.getAnimatedFraction() * f));
        iconLayoutParams.width = animatedFraction;
        iconLayoutParams.height = animatedFraction;
        // The margin falls linearly to 0, so 48 becomes 24 at fraction 0.5.
        int animatedFraction2 = (int) (this.bottomMarginStart - (valueAnimator.getAnimatedFraction() * this.bottomMarginStart));
        iconLayoutParams.bottomMargin = animatedFraction2;
        videoCompressingActivity.okIcon.setLayoutParams(iconLayoutParams);
    }
}
