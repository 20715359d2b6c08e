/*
 * Holds the drawing state for a FlashButton's flash. init must run before paint and path are used;
 * it binds the button and converts the corner radius from dp to px.
 */
package app.ui.widget;

import android.graphics.Paint;
import android.graphics.Path;

import app.servicestarter.DensityUtils;

import com.welvelix.common.ui.view.FlashButton;

public final class FlashButtonEffect {
    public Paint paint;
    public Path path;
    public float cornerRadius;
    public FlashButton button;
    public int progress = 0;
    public boolean flashing = false;
    public boolean flashEnabled = true;
    public boolean autoRepeat = true;
    /**
     * Clears the flashing flag and requests a redraw with postInvalidate, which may be called off
     * the UI thread.
     */
    public final Runnable stopFlashRunnable = new Runnable() {
        @Override
        public final void run() {
            FlashButtonEffect.this.flashing = false;
            if (FlashButtonEffect.this.button != null) {
                FlashButtonEffect.this.button.postInvalidate();
            }
        }
    };

    public final void init(FlashButton flashButton, float dp) {
        this.button = flashButton;
        this.cornerRadius = DensityUtils.dpToPx(dp);
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-1);
        // Anti-aliased white stroke, 100 px wide.
        this.paint.setStrokeWidth(100.0f);
        this.path = new Path();
    }
}
