package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fancybattery.clean.security.phonemaster.R;

/**
 * A ring showing progress over max as an arc, or a turning arc while indeterminate.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private boolean indeterminate;
    private float rotation;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        // max is at least 1, so the sweep in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Progress is clamped to 0..max using the max at the time of the call. A later setMax does
        // not clamp it again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side, but at least 2 px. A 48 px view gets 4.8 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        float half = stroke / 2f;
        // The rectangle is inset by half the stroke, so the stroke stays inside the view.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getContext().getColor(R.color.th_list_divider));
        // The full ring is drawn first as the track under the progress arc.
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(getContext().getColor(R.color.th_toggle_on));
        if (indeterminate) {
            canvas.drawArc(rect, rotation, 90, false, paint);
            // The arc turns 8° per frame and keeps requesting frames only while the view is
            // VISIBLE.
            rotation = (rotation + 8) % 360;
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else {
            // The arc starts at the top (-90°) and runs clockwise. Progress 25 of 100 sweeps 90°.
            canvas.drawArc(rect, -90, 360f * progress / max, false, paint);
        }
    }
}
