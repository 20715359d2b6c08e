package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Material spinner drawable: an arc whose ends grow and shrink in turn while the whole ring
 * turns, cycling through its colors. The animation runs on the parent view.
 */
public final class MainView extends Drawable implements Animatable {
    /** The end of the arc moves during the first half of a cycle. */
    public static final Interpolator END_INTERPOLATOR = new Interpolator() {
        private final AccelerateDecelerateInterpolator base = new AccelerateDecelerateInterpolator();

        @Override
        public float getInterpolation(float input) {
            // Input 0..0.5 is stretched to 0..1 and held at 1 after that; e.g. 0.25 uses the base
            // curve at 0.5.
            return base.getInterpolation(Math.min(1.0f, input * 2.0f));
        }
    };
    /** The start of the arc catches up during the second half. */
    public static final Interpolator START_INTERPOLATOR = new Interpolator() {
        private final AccelerateDecelerateInterpolator base = new AccelerateDecelerateInterpolator();

        @Override
        public float getInterpolation(float input) {
            // Input up to 0.5 is held at 0, and 0.5..1 is stretched to 0..1; e.g. 0.75 uses the
            // base curve at 0.5.
            return base.getInterpolation(Math.max(0.0f, (input - 0.5f) * 2.0f));
        }
    };
    /**
     * This fully opaque color is used until setColorSchemeColors is called.
     */
    private static final int DEFAULT_COLOR = 0xFF2196F3;

    public final View parentView;
    public final SpinnerState state;
    public final Animation animation;
    public float rotation;
    public float rotationCount;
    public boolean finishing;

    public MainView(Context context, View parentView) {
        this.parentView = parentView;
        float density = context.getResources().getDisplayMetrics().density;
        state = new SpinnerState(new DrawableCallbackDelegate(this));
        // Sizes are in dp scaled by density; e.g. at density 2 that is a 6 px stroke on a 17.5 px
        // radius.
        state.strokeWidth = 3.0f * density;
        state.ringRadius = 8.75f * density;
        state.paint.setStrokeWidth(state.strokeWidth);
        state.colors = new int[]{DEFAULT_COLOR};
        Animation anim = new SpinnerAnimation(this, state);
        // The animation repeats without end, each cycle starting over from the beginning.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new SpinnerAnimationListener(this, state));
        animation = anim;
    }

    public void setColorSchemeColors(int... colors) {
        // colors must not be empty, because draw reads colors[colorIndex]; the index resets so it
        // stays inside the new array.
        state.colors = colors;
        state.colorIndex = 0;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // The canvas rotates around the center of the bounds, so the ring turns in place.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        state.draw(canvas, bounds);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        state.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return state.paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animation.hasStarted() && !animation.hasEnded();
    }

    @Override
    public void start() {
        // reset lets a repeated start begin a fresh cycle.
        animation.reset();
        // The stored values are where the wind-down or the new cycle starts from.
        state.storeStartingValues();
        // An arc still showing is first wound down for one short cycle.
        if (state.endTrim != state.startTrim) {
            finishing = true;
            // The wind-down takes half of the normal 1333 ms cycle.
            animation.setDuration(666);
        } else {
            state.colorIndex = 0;
            state.resetValues();
            animation.setDuration(1333);
        }
        // The animation runs on the parent view; the drawable changes only as the animation
        // updates the state.
        parentView.startAnimation(animation);
    }

    @Override
    public void stop() {
        // Clearing the animation stops it, and the reset values make the next start a fresh one.
        parentView.clearAnimation();
        rotation = 0.0f;
        state.colorIndex = 0;
        state.resetValues();
        invalidateSelf();
    }

    /**
     * The arc's trims, rotation and colors; every change asks the drawable to redraw.
     */
    public static final class SpinnerState {
        public final Drawable.Callback callback;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF arcBounds = new RectF();
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startingStartTrim;
        public float startingEndTrim;
        public float startingRotation;
        public float strokeWidth;
        public float ringRadius;
        public int[] colors;
        public int colorIndex;

        public SpinnerState(Drawable.Callback callback) {
            this.callback = callback;
            // SQUARE caps extend the stroke past each end of the arc by half the stroke width.
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStyle(Paint.Style.STROKE);
        }

        public void draw(Canvas canvas, Rect bounds) {
            // With a radius set, the arc sits at that radius from the center of the smaller side;
            // e.g. 48 px bounds and a 17.5 px radius give an inset of 6.5. Without one, the inset
            // is half the stroke, so the arc stays inside the bounds.
            float inset = ringRadius > 0 ? Math.min(bounds.width(), bounds.height()) / 2.0f - ringRadius : strokeWidth / 2.0f;
            arcBounds.set(bounds);
            arcBounds.inset(inset, inset);
            // Trims and rotation are fractions of a turn; e.g. 0.25 is 90 degrees.
            float startAngle = (startTrim + rotation) * 360.0f;
            float sweepAngle = (endTrim - startTrim) * 360.0f;
            // An arc of zero length, as after a reset, draws nothing.
            if (sweepAngle != 0) {
                paint.setColor(colors[colorIndex]);
                canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
            }
        }

        public void storeStartingValues() {
            startingStartTrim = startTrim;
            startingEndTrim = endTrim;
            startingRotation = rotation;
        }

        public void resetValues() {
            startingStartTrim = 0;
            startingEndTrim = 0;
            startingRotation = 0;
            startTrim = 0;
            endTrim = 0;
            rotation = 0;
            invalidate();
        }

        public void invalidate() {
            callback.invalidateDrawable(null);
        }
    }
}
