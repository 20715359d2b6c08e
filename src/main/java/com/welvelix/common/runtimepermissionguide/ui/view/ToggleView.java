/*
 * Paints a small on/off switch: a rounded track with a circular thumb whose position follows
 * progress, plus a halo at the center that grows and fades once the switch is checked. Colors are
 * read from styled attributes at construction, onDraw recolors the paints while checked, and reset
 * restores the unchecked colors and zero progress.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.permission2.PermissionIcons;

public class ToggleView extends View {

    public final Paint thumbPaint = new Paint();
    public final Paint trackPaint;
    public final Paint overlayPaint;

    public float progress;
    public boolean checked;
    public boolean dragging;

    public final int thumbColor;
    public final int onColor;
    public final int offColor;
    public final float density;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Index 1 of the attribute array becomes onColor and index 0 becomes offColor, each with a
        // fallback when the attribute is absent. Recycling in finally returns the array even if
        // reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, PermissionIcons.iconIds, 0, 0);
        try {
            onColor = a.getColor(1, 0xFF87D065);
            offColor = a.getColor(0, 0xFF5BA547);
        } finally {
            a.recycle();
        }
        Paint paint = thumbPaint;
        paint.setAntiAlias(true);
        paint.setColor(thumbColor = 0xFFB0B0B0);
        paint.setShadowLayer(5f, 3f, 3f, 0x80000000);
        // On older platform versions a shadow layer on shapes other than text is only rendered in
        // software, so the whole view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);

        paint = trackPaint = new Paint();
        paint.setColor(0xFF868686);

        paint = overlayPaint = new Paint();
        paint.setColor(0x7787D065);

        density = getResources().getDisplayMetrics().density;
    }

    public final void reset() {
        this.checked = false;
        this.dragging = false;
        this.progress = 0F;
        this.thumbPaint.setColor(thumbColor);
        this.trackPaint.setColor(0xFF868686);
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        boolean checked = this.checked;
        Paint paint = thumbPaint;
        // These colors stay on the paints after drawing, so only reset brings back the unchecked
        // colors.
        if (checked) {
            trackPaint.setColor(offColor);
            paint.setColor(onColor);
        }
        // All sizes scale with density. At density 2 in a 100 by 60 view the thumb radius is 20
        // and the track runs between cap centers 30 and 70, which are always 20dp apart. The track
        // rectangle spans y 20 to 40, matching the 5dp cap radius, and progress 0.5 puts the
        // thumb, of radius 20 / 1.2, at x 50.
        float thumbRadius = 10F * density;
        float trackRadius = 5F * density;
        float trackTop = (height - thumbRadius) / 2F;
        float startX = (width - 20F * density) / 2F;
        float startY = height / 2F;
        float endX = width - startX;
        float endY = height / 2F;
        canvas.drawCircle(startX, startY, trackRadius, trackPaint);
        canvas.drawCircle(endX, endY, trackRadius, trackPaint);
        canvas.drawRect(startX, trackTop, endX, height - trackTop, trackPaint);
        float progressWidth = (width - startX * 2) * progress;
        canvas.drawCircle(startX + progressWidth, height / 2F, thumbRadius / 1.2F, paint);
        // The halo is centered on the view, not on the thumb, and is skipped while dragging. As
        // progress goes from 0 to 1 it grows to twice the thumb radius and fades from thumbColor's
        // alpha down to zero.
        if (this.checked && !dragging) {

            float invertProgress = 1 - progress;
            int alpha = Math.round(invertProgress * ((thumbColor & 0xFF000000) >>> 24));
            int oldColor = thumbColor;
            int newColor = (alpha << 24) | (oldColor & 0xFFFFFF);
            overlayPaint.setColor(newColor);
            canvas.drawCircle(width / 2F, height / 2F, thumbRadius * 2 * progress, overlayPaint);
        }
    }

    public void setProgress(float v) {
        // Expected in 0 to 1. postInvalidate allows calls from any thread.
        this.progress = v;
        postInvalidate();
    }
}
