/*
 * Draws a spinner of 30 white ovals, each turned 12 degrees from the last to fill a full circle,
 * with alpha fading down to a floor of 20. Animators set rotationAngle, which turns the whole
 * ring, and scaleFactor, which narrows each oval. paint and bounds are not created here and must
 * be assigned before the first measure or draw.
 */
package app.ui.junk;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class LoadingSpinnerView extends View {
    private static final int SPOKE_COUNT = 30;

    public float scaleFactor;
    public float rotationAngle;
    public int centerPartSizePx;
    public Paint paint;
    public RectF bounds;
    public AnimatorSet animatorSet;
    
    public LoadingSpinnerView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        paint.setColor(Color.WHITE);
        // Width shrinks as scaleFactor grows: at 0.2 with a 100 px center size, each oval is 80 px
        // wide and 100 px tall, centered in the view.
        float scaledWidth = (1f - scaleFactor) * centerPartSizePx;
        float scaledHeight = centerPartSizePx;
        bounds.set(
                (width - scaledWidth) / 2,
                (height - scaledHeight) / 2,
                (width + scaledWidth) / 2,
                (height + scaledHeight) / 2
        );

        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < SPOKE_COUNT; i++) {
            // i=0 gives 255 and i=11 gives 35; from i=12 on the value is clamped to 20.
            int alpha = 255 - i * 20;
            paint.setAlpha(Math.max(alpha, 20));
            canvas.rotate(12, width / 2, height / 2);
            canvas.drawOval(bounds, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // With no explicit center size, the full measured width is used.
        if(centerPartSizePx <= 0) {
            centerPartSizePx = getMeasuredWidth();
        }
    }

    public void setCenterPartSizePx(int px) {
        this.centerPartSizePx = px;
    }
}
