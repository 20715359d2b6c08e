/*
 * Draws a round-capped progress line near the top of a tinted rounded background, where progress
 * is a percentage of the view's width. animateProgress moves progress linearly to a target through
 * a ValueAnimator. Its frame updates go to a LandingProgressListener built with this view, and an
 * optional action runs when the animation ends. The line is mirrored for right-to-left layouts.
 */
package fancy.lib.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.view.LandingProgressListener;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

import androidx.core.content.ContextCompat;

import fancybattery.clean.security.phonemaster.R;

public class LandingProgressBar extends View {
    public static final int DEFAULT_VALUE = 0;
    public final float[] linePoints = new float[4];
    public final Paint paint;
    public ValueAnimator animator;
    public float progress;

    public LandingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Drawable d = ContextCompat.getDrawable(context, R.drawable.bg_shape_corner_3);
        if (d != null) {
            d.setTint(872415231);
            setBackground(d);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(6f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(-1);
    }

    public final void animateProgress(float toValue, long duration, Runnable onFinishedAction) {
        if (animator != null) {
            // Listeners are removed before cancel because cancelling also reports the animation's
            // end, which would otherwise run the previous finish action.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        // Starts from the current value of progress, not from zero.
        animator = ValueAnimator.ofFloat(progress, toValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new LandingProgressListener(this));
        animator.addListener(new AnimationEndListener(onFinishedAction));
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        float half = DensityUtils.dpToPx(6f) / 2f;
        float to = progress * width / 100f;
        // half is half the stroke width, which keeps the round cap inside the view. The end is
        // clamped to at least half, so progress 0 still draws a cap-sized dot. For example, width
        // 300, half 6 and progress 50 put the end at 150 - 6 = 144.
        float point2 = Math.max(to - half, half);

        boolean isRtl = AppUtils.isRtl(getContext());
        // In right-to-left layouts the same line is measured from the right edge and ends at width
        // - point2.
        if (isRtl) {
            linePoints[0] = width - half;
            linePoints[1] = half;
            linePoints[2] = width - point2;
            linePoints[3] = half;
        } else {
            linePoints[0] = half;
            linePoints[1] = half;
            linePoints[2] = point2;
            linePoints[3] = half;
        }

        paint.setColor(-1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(linePoints, paint);
    }
}
