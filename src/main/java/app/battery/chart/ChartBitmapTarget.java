/*
 * A Glide target that takes a loaded bitmap, scales it to the stored width and height, and draws
 * it at the top-left of the supplied canvas. It then sets the separately supplied bitmap on the
 * widget view's battery icon. The drawing shows in the icon only if the caller's canvas draws into
 * that same bitmap.
 */
package app.battery.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import fancy.lib.widget.view.BatteryInfoWidgetView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ChartBitmapTarget extends CustomTarget {
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final int height;
    public final Paint paint;
    public final BatteryInfoWidgetView view;
    public final int width;

    public ChartBitmapTarget(BatteryInfoWidgetView batteryInfoWidgetView, int width, int height, Canvas canvas, Paint paint, Bitmap bitmap) {
        this.view = batteryInfoWidgetView;
        this.width = width;
        this.height = height;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
    }

    /**
     * Clearing does nothing, so whatever was drawn stays in the bitmap.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        // The cast assumes the request loads a Bitmap. Filtering true smooths the resize, and each
        // call allocates a new scaled bitmap.
        this.canvas.drawBitmap(Bitmap.createScaledBitmap((Bitmap) obj, this.width, this.height, true), 0.0f, 0.0f, this.paint);
        this.view.batteryIcon.setImageBitmap(this.bitmap);
    }
}
