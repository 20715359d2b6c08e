/*
 * Overlay animation for a new page, drawn into an offscreen ARGB bitmap the size of the view and
 * copied to the screen with one drawBitmap call. The progress and expanding fields are read again
 * on every draw. When expanding, it fills a rectangle that grows from the top-left corner in the
 * browser background color. Otherwise it tints the frame faintly and draws a rounded rectangle
 * that rises from the bottom center with a shadow paint.
 */
package fancy.lib.oblebex.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.callback.MessageLoadRunnable;

import app.servicestarter.DensityUtils;

import fancybattery.clean.security.phonemaster.R;

/**
 * The animation view used for creating a new web page.
 *
 */
public class NewTabAnimationView extends View {
    public float progress;
    public boolean expanding;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint fillPaint;
    public Paint shadowPaint;
    public RectF rect;
    public boolean pendingStart;
    public MessageLoadRunnable overlay;
    public NewTabAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap and its canvas are created on the first draw at the view's size at that
        // moment and reused afterward.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        // Cleared every frame so earlier frames don't build up.
        bitmap.eraseColor(Color.TRANSPARENT);

        if (this.canvas == null) {
            this.canvas = new Canvas(bitmap);
        }

        if (expanding) {
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_browser));
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
        } else {
            // Very faint black wash over the whole frame before the rounded rectangle is drawn.
            this.canvas.drawColor(0x05000000);
            if (shadowPaint == null) {
                shadowPaint = new Paint();
                shadowPaint.setAntiAlias(true);
                shadowPaint.setColor(Color.TRANSPARENT);
                // The paint fills with a transparent color but casts an 8 dp blurred shadow and
                // draws in SRC_OUT mode.
                shadowPaint.setShadowLayer(DensityUtils.dpToPx(8),
                        0, 0, 0x33000000);
                shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            }
        }

        if (rect == null) {
            rect = new RectF();
        }

        if (expanding) {
            // For example, a 1080×1920 view at progress 0.5 gives a rectangle from (0,0) to
            // (540,960).
            rect.set(0, 0, getWidth() * progress, getHeight() * progress);
        } else {
            // Centered horizontally and anchored at the bottom edge; at progress 0.5 in a
            // 1080×1920 view it spans x from 270 to 810 and y from 960 to 1920.
            rect.set(getWidth() * 0.5f * (1 - progress), getHeight() * (1 - progress), getWidth() * 0.5f * (1 + progress), getHeight());
        }

        if (expanding) {
            this.canvas.drawRect(rect, fillPaint);
        } else {
            this.canvas.drawRoundRect(rect, DensityUtils.dpToPx(4), DensityUtils.dpToPx(4), shadowPaint);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
