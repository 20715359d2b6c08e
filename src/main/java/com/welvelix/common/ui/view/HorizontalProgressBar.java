package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fancybattery.clean.security.phonemaster.R;

/**
 * A flat horizontal bar filled from the start by progress over max, with rounded ends.
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int foregroundColor;
    private int trackColor;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        foregroundColor = context.getColor(R.color.th_toggle_on);
        trackColor = context.getColor(R.color.th_list_divider);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Max is at least 1, so onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Progress is clamped against the max at the time of the call, so set max before progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /** Colour of the unfilled track. */
    @Override
    public void setBackgroundColor(int color) {
        trackColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives fully round ends.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // The fill width is in float. For example, w = 200, progress = 30 and max = 100 give 60
        // px.
        float filled = w * progress / max;
        // Zero progress draws only the track.
        if (filled > 0) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In right-to-left layouts the fill grows from the right edge.
            if (rtl) {
                rect.set(w - filled, 0, w, h);
            } else {
                rect.set(0, 0, filled, h);
            }
            paint.setColor(foregroundColor);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
