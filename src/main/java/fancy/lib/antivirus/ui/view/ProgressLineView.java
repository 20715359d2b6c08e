/*
 * Draws a horizontal progress line along the view's top edge: solid white from the left edge to
 * the progress point, then translucent white to the right edge. setProgress stores a value on a
 * 0–100 scale and requests a redraw, onMeasure caches the width that onDraw scales by, and the
 * paint is set up once in the constructor with a 3dp stroke.
 */
package fancy.lib.antivirus.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.DensityUtils;

public class ProgressLineView extends View {
    public final Paint paint = new Paint();
    public float progress = 0;
    public int measuredWidth;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPxWithContext(context, 3f));
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Three points on y=0: start, progress point and end; with width 300 and progress 40 the
        // middle x is 300*40/100=120, and this first call draws only the segment from the first
        // four values, 0 to 120.
        float[] points = new float[]{0, 0, measuredWidth * progress / 100, 0, measuredWidth, 0};
        paint.setColor(Color.WHITE);
        canvas.drawLines(points, paint);

        paint.setColor(0x66FFFFFF);
        // Offset 2 with count 4 reuses the middle and last points, so the remainder from the
        // progress point to the right edge is drawn in translucent white.
        canvas.drawLines(points, 2, 4, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    /**
     * Any float is accepted; values below 0 or above 100 put the split point outside the view.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
