/*
 * Draws two optional effects behind a LinearLayout's children: a circle in the theme's primary
 * color that grows and fades, and a rectangular stroke around the view's edges. Callers turn them
 * on through the drawRipple or drawHighlight flags, then drive them with setFraction and
 * setHlAlpha, each of which schedules a redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.bidmachine.R;

import app.ui3.ThemeUtils;

public class RippleView extends LinearLayout {

    public final Paint strokePaint = new Paint();
    public final Paint ripplePaint = new Paint();

    public boolean drawHighlight;
    /**
     * Alpha byte for the highlight stroke, expected in 0 to 255 because it is shifted into the top
     * eight bits of the stroke color.
     */
    public int highlightAlpha;
    public final int primaryColor;
    /**
     * Ripple progress, expected in 0 to 1: at 0 the circle has zero radius and full alpha, and at
     * 1 it has full radius and alpha 0.
     */
    public float fraction;
    /**
     * Plain field with no setter, so changing it triggers no redraw on its own.
     */
    public boolean drawRipple;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20f);
        int primaryId = ThemeUtils.resolveThemeAttr(R.attr.colorPrimary, context,
                fancybattery.clean.security.phonemaster.R.color.th_primary);
        primaryColor = getResources().getColor(primaryId);
        strokePaint.setColor(primaryColor);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (drawRipple) {
            // The ripple is centered two thirds across and half way down. For a 300 by 100 view
            // that is (200, 50) with a full radius of 200. At fraction 0.4 it draws radius 80 at
            // alpha round(0.6 * 255) = 153 when the primary color is opaque.
            float centerX = (getWidth() << 1) / 3F;
            float centerY = getHeight() / 2F;
            float radius = Math.max(centerX, centerY);
            float invertFraction = 1 - fraction;
            int alpha = Math.round(invertFraction * ((primaryColor & 0xFF000000) >>> 24));
            Paint paint = ripplePaint;
            // The previous color is restored after drawing so the paint's stored color is the same
            // at the start of every frame.
            int oldColor = paint.getColor();
            int newColor = (alpha << 24) | (primaryColor & 0xFFFFFF);
            paint.setColor(newColor);
            canvas.drawCircle(centerX, centerY, radius * fraction, paint);
            paint.setColor(oldColor);
        }
        if (drawHighlight) {
            Paint paint = strokePaint;
            int oldColor = paint.getColor();
            int newColor = (highlightAlpha << 24) | (oldColor & 0xFFFFFF);
            paint.setColor(newColor);
            canvas.drawRect(0F, 0F, getWidth(), getHeight(), paint);
            paint.setColor(oldColor);
        }
        // Children are drawn after both effects, so the effects sit beneath them.
        super.dispatchDraw(canvas);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        // postInvalidate lets this be called from animator or background threads.
        postInvalidate();
    }

    public void setHlAlpha(int alpha) {
        this.highlightAlpha = alpha;
        postInvalidate();
    }
}
