package flash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a light streak sweeping across a view, step by step, repeated while flashing is enabled.
 */
public final class FlashHelper {
    private static final int STEP = 24;
    private static final long FRAME_DELAY_MS = 16;
    private static final long REPEAT_DELAY_MS = 1500;

    public View view;
    public Paint paint;
    public Path path;
    public float cornerRadius;
    public int progress = 0;
    public boolean flashEnabled = true;
    private final RectF bounds = new RectF();
    private final Path clip = new Path();

    /**
     * One flash step: asks the view to redraw, which draws the streak further along.
     */
    public final Runnable flashRunnable = new Runnable() {
        @Override
        public final void run() {
            if (view != null) {
                view.invalidate();
            }
        }
    };

    public final void init(Context context, View view) {
        this.view = view;
        // Layouts skip onDraw unless told otherwise.
        view.setWillNotDraw(false);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(60);
        paint.setStrokeWidth(100.0f);
        path = new Path();
    }

    /**
     * Call from the view's onDraw. Each call moves the streak 24 px and posts the next step 16 ms
     * later. One sweep is w + 2h + 100 px: with w 300 and h 100 that is 500 px, about 21 steps,
     * followed by a 1500 ms pause.
     */
    public final void draw(Canvas canvas) {
        if (view == null || !flashEnabled || view.getWidth() == 0) {
            return;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        bounds.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        // Keeps the streak inside the view's 4 dp rounded corners.
        canvas.clipPath(clip);
        // Starting at progress - h puts the streak wholly left of the view at progress 0.
        float x = progress - h;
        path.reset();
        // The line runs 50 px past the bottom and the top, so its stroke ends stay outside the
        // view.
        path.moveTo(x, h + 50);
        path.lineTo(x + h + 100, -50);
        canvas.drawPath(path, paint);
        canvas.restore();
        progress += STEP;
        // Clears any pending step first, so only one step is ever queued.
        view.removeCallbacks(flashRunnable);
        if (progress > w + 2 * h + 100) {
            progress = 0;
            view.postDelayed(flashRunnable, REPEAT_DELAY_MS);
        } else {
            view.postDelayed(flashRunnable, FRAME_DELAY_MS);
        }
    }
}
