/*
 * On each animation frame, sets a GraffitiView's phase from the animated value, scales its stroke
 * width with it and redraws.
 */
package app.ui.anim;

import android.animation.ValueAnimator;
import android.graphics.Paint;

import fancy.lib.telsara.ui.view.GraffitiView;

import java.util.ArrayList;

public final class GraffitiPhaseAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final GraffitiView graffitiView;
    public final float startWidth;
    public final float endWidth;

    public GraffitiPhaseAnimator(GraffitiView graffitiView, float startWidth, float endWidth) {
        this.graffitiView = graffitiView;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ArrayList paths = GraffitiView.POINTS;
        GraffitiView view = this.graffitiView;
        // The animator must produce Float values; any other value fails this cast.
        float phase = (Float) animation.getAnimatedValue();
        view.setPhase(phase);
        // Width is interpolated linearly: start 2, end 10 and phase 0.5 give 6, so phases from 0
        // to 1 keep it between the two widths.
        Paint paint = view.paint;
        float endWidth = this.endWidth;
        float startWidth = this.startWidth;
        // stroke width grows along with the phase
        paint.setStrokeWidth((endWidth - startWidth) * phase + startWidth);
        view.invalidate();
    }
}
