/*
 * Draws a circular progress ring: a full background circle, then a primary-color arc that starts
 * at 12 o'clock and runs clockwise for sweepAngle degrees. onMeasure fits the radius to the
 * smaller side, and onDraw centers both shapes in the view.
 */
package fancy.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

import compat.ContextResources;

public class InterstitialRingAnimView extends View {
    /**
     * Evaluated once at class load, so every instance shares one pixel width.
     */
    public static final int strokeWidth = DensityUtils.dpToPx(6.0F);
    public float sweepAngle = 0;
    public final Paint paint = new Paint();
    public int radius;

    public InterstitialRingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        int fullAngleColor = ContextResources.getColor(getContext(), R.color.interstitial_loading_ring_bg);
        paint.setColor(fullAngleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // On a square rect, corner radii equal to radius make the rounded rect a full circle.
        canvas.drawRoundRect(oval, radius, radius, paint);

        int color = ContextResources.getColor(getContext(), io.bidmachine.R.color.colorPrimary);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracting strokeWidth keeps the stroke, which straddles the path, inside the view: a
        // 200x300 px view with an 18 px stroke gives radius 91, and 91 + 9 = 100 reaches the edge
        // exactly.
        radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - strokeWidth) / 2;
    }
}
