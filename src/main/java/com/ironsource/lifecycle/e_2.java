package com.ironsource.lifecycle;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.servicestarter.DensityUtils;
import app.ui.anim.GraffitiPhaseAnimator;

import fancy.lib.telsara.ui.view.GraffitiAnimationEndListener;
import fancy.lib.telsara.ui.view.GraffitiView;

/**
 * The app's merged lambda (not ironSource code). Kind 1: the notification cleaner's "clean all"
 * scribble: the zigzag through the view's points is drawn in (its stroke widening), and when it is
 * done the success state shows.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                GraffitiView view = (GraffitiView) this.target;
                // Size is read when this runs, so it must run after layout. A zero-sized view
                // makes every point collapse to the origin.
                float width = view.getWidth();
                float height = view.getHeight();
                Path path = new Path();
                boolean first = true;
                // POINTS are fractions of the view size. For example, (0.5, 0.25) in a 400 x 800
                // view maps to (200, 200).
                for (PointF point : GraffitiView.POINTS) {
                    if (first) {
                        path.moveTo(point.x * width, point.y * height);
                        first = false;
                    } else {
                        path.lineTo(point.x * width, point.y * height);
                    }
                }
                view.path = path;
                // The length of the whole zigzag is stored on the view for the phase animator to
                // work with.
                view.dashLength = new PathMeasure(path, false).getLength();
                // The phase is reset to 0 before the animator begins, so the first frame starts
                // from the beginning.
                view.setPhase(0.0f);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(1500L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Both dp values are converted to pixels for the current screen density before the
                // animator gets them.
                animator.addUpdateListener(new GraffitiPhaseAnimator(view, DensityUtils.dpToPx(20.0f), DensityUtils.dpToPx(60.0f)));
                animator.addListener(new GraffitiAnimationEndListener(view));
                animator.start();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + this.kind);
        }
    }
}
