package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import fancybattery.clean.security.phonemaster.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click asks the listener
 * (shouldToggle) and then flips the switch; every change of state is told to the listener.
 */
public class ThinkToggleButton extends View {
    /** Listener of the switch; may veto a click. */
    public interface ThinkToggleListener {
        void onToggled(ThinkToggleButton button, boolean isOn);

        /**
         * By default every click is allowed.
         */
        default boolean shouldToggle(ThinkToggleButton button) {
            return true;
        }
    }

    /** The same listener under its short name. */
    public interface c_2 extends ThinkToggleListener {
        void a(ThinkToggleButton button, boolean isOn);

        @Override
        default void onToggled(ThinkToggleButton button, boolean isOn) {
            a(button, isOn);
        }
    }

    public boolean checked;
    public ThinkToggleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The veto is asked before the flip, with checked still holding the old state.
        setOnClickListener(v -> {
            if (listener != null && !listener.shouldToggle(this)) {
                return;
            }
            if (checked) {
                turnOff(true);
            } else {
                turnOn(true);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public boolean isChecked() {
        return checked;
    }

    public void setThinkToggleButtonListener(ThinkToggleListener listener) {
        this.listener = listener;
    }

    /**
     * animate is not used; the state changes at once.
     */
    public void turnOn(boolean animate) {
        setChecked(true);
    }

    public void turnOff(boolean animate) {
        setChecked(false);
    }

    /** turnOn under its short name. */
    public void c(boolean animate) {
        turnOn(animate);
    }

    /** turnOff under its short name. */
    public void b(boolean animate) {
        turnOff(animate);
    }

    private void setChecked(boolean on) {
        // The listener hears only real changes. Setting the current state again just redraws.
        // checked is updated first, so isChecked() inside the callback returns the new state.
        boolean changed = checked != on;
        checked = on;
        invalidate();
        if (changed && listener != null) {
            listener.onToggled(this, on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 44×26 dp. resolveSize lets an exact or at-most parent spec change
        // it.
        setMeasuredDimension(resolveSize(dp(44), widthMeasureSpec), resolveSize(dp(26), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track is at most 24 dp tall and centred vertically. At the default 26 dp height that
        // leaves 1 dp above and below.
        float trackH = Math.min(h, dp(24));
        float top = (h - trackH) / 2f;
        rect.set(0, top, w, top + trackH);
        paint.setColor(getContext().getColor(checked ? R.color.th_toggle_on : R.color.th_toggle_off));
        canvas.drawRoundRect(rect, trackH / 2f, trackH / 2f, paint);
        // The thumb sits 2 dp inside the track's edge, and its centre is half a track height from
        // the end, so it lies within the rounded cap.
        float radius = trackH / 2f - dp(2);
        float cx = checked ? w - trackH / 2f : trackH / 2f;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2f, radius, paint);
    }
}
