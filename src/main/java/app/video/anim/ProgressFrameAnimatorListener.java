/*
 * Animation listener that copies each animated Float into the view's progress field and then
 * recomputes its segment rectangles, so the animator must produce float values.
 */
package app.video.anim;

import android.animation.ValueAnimator;

import fancy.lib.videocompress.ui.view.ProgressFrameView;

public final class ProgressFrameAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressFrameView view;

    public ProgressFrameAnimatorListener(ProgressFrameView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ProgressFrameView view = this.view;
        view.progress = (Float) animation.getAnimatedValue();
        view.updateSegmentRects();
    }
}
