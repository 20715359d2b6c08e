/*
 * Draws three concentric stroked circles that grow outward from the view's centre and fade as they
 * expand, redrawing every frame while shouldAnimate is true. onMeasure sets the largest radius and
 * spreads the starting radii evenly up to it. onDraw advances each radius and then asks for the
 * next frame.
 */
package fancy.lib.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

public class CircularWaveView extends View {
    public final int[] radii = new int[3];
    public final Paint paint;
    public int maxRadius;
    public boolean shouldAnimate = true;

    public CircularWaveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(DensityUtils.dpToPxWithContext(getContext(), 1.0f));
        this.paint.setColor(3201535);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // maxRadius is the smaller measured side, falling back to screen width when measurement
        // gives 0. For example, 300 yields starting radii 100, 200 and 300.
        this.maxRadius = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (this.maxRadius == 0) {
            this.maxRadius = AppUtils.getScreenSize(getContext()).x;
        }
        int i = this.maxRadius;
        this.radii[0] = i / 3;
        this.radii[1] = (i * 2) / 3;
        this.radii[2] = i;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!this.shouldAnimate) {
            return;
        }
        for (int i = 0; i < this.radii.length; i++) {
            int[] iArr = this.radii;
            // A circle at or beyond maxRadius restarts at 0; any other circle grows by 1.5 dp per
            // frame.
            if (iArr[i] >= this.maxRadius) {
                iArr[i] = 0;
            } else {
                iArr[i] = iArr[i] + DensityUtils.dpToPxWithContext(getContext(), 1.5f);
            }
            // Alpha falls linearly as the radius grows: with maxRadius 300, radius 100 gives (200
            // * 255) / 300 = 170, and radius 0 gives 255.
            int alpha = ((this.maxRadius - this.radii[i]) * 255) / this.maxRadius;
            this.paint.setAlpha(alpha);
            canvas.drawCircle(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f, this.radii[i], this.paint);
        }
        // invalidate keeps the frame loop going. setShouldAnimate(false) ends it because onDraw
        // returns early, and setting it true again does not request a redraw by itself.
        invalidate();
    }

    public void setShouldAnimate(boolean z) {
        this.shouldAnimate = z;
    }
}
