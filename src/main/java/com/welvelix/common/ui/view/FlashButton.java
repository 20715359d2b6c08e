package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import app.ui.widget.FlashButtonEffect;

/**
 * A button with a light streak sweeping across it, repeated while flashing is enabled.
 */
public class FlashButton extends Button {
    /**
     * Each frame moves the streak this many pixels. For example, with w = 300 and h = 100 a sweep
     * ends after 26 frames, when progress reaches 624 > 600.
     */
    private static final int STEP = 24;
    private static final long FRAME_DELAY_MS = 16;
    private static final long REPEAT_DELAY_MS = 1500;

    public final FlashButtonEffect effect = new FlashButtonEffect();
    private final RectF bounds = new RectF();
    private final Path clip = new Path();

    public FlashButton(Context context) {
        this(context, null);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        effect.init(this, 4f);
        effect.paint.setAlpha(60);
        effect.flashing = true;
    }

    public void setFlashEnabled(boolean enabled) {
        effect.flashEnabled = enabled;
        effect.flashing = enabled;
        // Restarts the sweep from the left whether flashing is being turned on or off.
        effect.progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An unlaid-out button draws nothing and does not advance progress, so the sweep starts
        // once the button has a size.
        if (!effect.flashEnabled || !effect.flashing || getWidth() == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        bounds.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(bounds, effect.cornerRadius, effect.cornerRadius, Path.Direction.CW);
        // The save and restore pair keeps the rounded clip from reaching anything drawn after this
        // view.
        canvas.save();
        canvas.clipPath(clip);
        // The streak starts one height to the left of the view, so it slides in from off the edge.
        float x = effect.progress - h;
        effect.path.reset();
        effect.path.moveTo(x, h + 50);
        effect.path.lineTo(x + h + 100, -50);
        canvas.drawPath(effect.path, effect.paint);
        canvas.restore();
        effect.progress += STEP;
        // At this point the streak's lower end is past the right edge, so the sweep is finished.
        if (effect.progress > w + 2 * h + 100) {
            effect.progress = 0;
            if (effect.autoRepeat) {
                postInvalidateDelayed(REPEAT_DELAY_MS);
            } else {
                // Posted, so the stop runs after this draw has returned.
                post(effect.stopFlashRunnable);
            }
        } else {
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
