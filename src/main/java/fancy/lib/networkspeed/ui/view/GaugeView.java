package fancy.lib.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.model.pair.StringPair;

import gauge.listener.GaugeColorListener;
import gauge.listener.GaugeInvalidateListener;
import gauge.listener.GaugeSettleListener;
import gauge.listener.GaugeSpeedListener;

import speed.NetSpeedUtils;

/**
 * Speedometer of the network speed test: a 270 degree arc with a scale from 0 to 100 MB/s, a
 * pointer and the current speed as text. degree is the pointer angle from the top (-135 at 0,
 * 135 at full scale); appearDegree is how much of the arc the intro animation has drawn.
 */
public class GaugeView extends View {
    /** Which phase the gauge shows; each has its own colour. */
    public enum GaugeMode {
        Download, Upload
    }

    public interface GaugeListener {
    }

    /** Told when the gauge's intro animation has finished. */
    public interface Listener extends GaugeListener {
    }

    // Scale marks in MB/s; each step between two marks takes the same angle.
    public static final float[] SCALE = {0f, 0.5f, 1f, 5f, 10f, 20f, 50f, 100f};

    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public final int downloadColor = Color.parseColor("#FF3A7BFF");
    public final int uploadColor = Color.parseColor("#FF8B5CF6");
    public int lightColor = downloadColor;
    public GaugeMode mode = GaugeMode.Download;
    /**
     * onDraw sweeps degree + 135, so -135 draws no bright arc and 135 draws the full arc.
     */
    public float degree = -135.0f;
    public float appearDegree = 0.0f;
    public float speed = 0.0f;
    public String unitText = "0";
    public String valueText = "bps";
    public int textAlpha = 0;
    public boolean colorChange = false;
    public boolean animating = false;
    public boolean needUpdate = false;
    public long animationDuration = 800L;
    public GaugeListener gaugeListener;
    public ValueAnimator speedAnimator;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(lightColor);
        scalePaint.setColor(lightColor);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(lightColor);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(GaugeListener listener) {
        this.gaugeListener = listener;
    }

    /** Angle from the start of the arc, 0 to 270, for a speed in MB/s. */
    public float speedToDegree(float speedMBps) {
        // E.g. 3 MB/s falls between 1 and 5 (i = 3): 38.57 * 2 + 38.57 * 2 / 4 ≈ 96.4 degrees.
        float step = 270.0f / (SCALE.length - 1);
        // Zero and negative speeds pin to the start, and anything above 100 MB/s pins to the end.
        if (speedMBps <= 0) {
            return 0;
        }
        for (int i = 1; i < SCALE.length; i++) {
            if (speedMBps <= SCALE[i]) {
                return step * (i - 1) + step * (speedMBps - SCALE[i - 1]) / (SCALE[i] - SCALE[i - 1]);
            }
        }
        return 270.0f;
    }

    /** Moves the pointer to the new speed (bytes per second), in the colour of the phase. */
    public void setSpeed(long bytesPerSecond, GaugeMode gaugeMode) {
        // colorChange is raised only when the phase differs; the colours are set again on every
        // call either way.
        if (gaugeMode != mode) {
            mode = gaugeMode;
            colorChange = true;
        }
        lightColor = gaugeMode == GaugeMode.Upload ? uploadColor : downloadColor;
        arcPaint.setColor(lightColor);
        scalePaint.setColor(lightColor);
        pointerPaint.setColor(lightColor);
        // 1048576 is 1024 * 1024, so the scale is in MiB per second; e.g. 5,242,880 B/s gives 5.
        float target = bytesPerSecond / 1048576.0f;
        // Only one speed animation runs at a time. cancel() also fires the old animator's end
        // callback, so its settle listener runs before the new one starts.
        if (speedAnimator != null) {
            speedAnimator.cancel();
        }
        needUpdate = true;
        speedAnimator = ValueAnimator.ofFloat(speed, target);
        speedAnimator.setDuration(400L);
        speedAnimator.setInterpolator(new DecelerateInterpolator());
        speedAnimator.addUpdateListener(new GaugeSpeedListener(this));
        speedAnimator.addListener(new GaugeSettleListener(this, target));
        speedAnimator.start();
    }

    /** Brings the pointer back to zero. */
    public void reset() {
        // Unlike setSpeed, reset drops the speed animation and replaces it with nothing.
        if (speedAnimator != null) {
            speedAnimator.cancel();
            speedAnimator = null;
        }
        speed = 0;
        StringPair zero = NetSpeedUtils.formatBytesPerSecond(0);
        unitText = zero.first;
        valueText = zero.second;
        animating = true;
        // The texts drop to zero at once; only the pointer takes 300 ms to swing back from where
        // it is to -135.
        ValueAnimator animator = ValueAnimator.ofFloat(degree, -135.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new GaugeInvalidateListener(this));
        animator.addListener(new GaugeColorListener(this, -135.0f));
        animator.start();
    }

    /** The intro's second half fades the speed text in. */
    public static void onAlphaUpdate(GaugeView gaugeView, ValueAnimator animation) {
        // The alpha animator must produce Integer values, or this cast throws.
        gaugeView.textAlpha = (Integer) animation.getAnimatedValue();
        gaugeView.invalidate();
    }

    /** The intro is over: the whole arc and the speed text are shown. */
    public static void handleAnimationEnd(GaugeView gaugeView) {
        // The final values are set outright rather than taken from the last animation frame.
        gaugeView.appearDegree = 270.0f;
        gaugeView.textAlpha = 255;
        gaugeView.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn before layout has given the view a size.
        if (size <= 0) {
            return;
        }
        // Every size follows the smaller side; e.g. 400 px gives a 20 px stroke and a 180 px
        // radius, so the stroke's outer edge (190) stays inside the view.
        float stroke = size / 20.0f;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float radius = size / 2.0f - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setAlpha(70);
        // Canvas angles start at 3 o'clock and run clockwise, so the arc runs from 135 (bottom
        // left) to 45 (bottom right). The faint track is drawn first, then the bright part.
        canvas.drawArc(arcRect, 135.0f, appearDegree, false, arcPaint);
        arcPaint.setAlpha(255);
        // The bright part stops at the pointer and never goes beyond what the intro has drawn.
        canvas.drawArc(arcRect, 135.0f, Math.min(appearDegree, degree + 135.0f), false, arcPaint);
        // Scale labels
        scalePaint.setTextSize(size / 18.0f);
        scalePaint.setAlpha(textAlpha);
        float step = 270.0f / (SCALE.length - 1);
        for (int i = 0; i < SCALE.length; i++) {
            // The labels use the same equal steps as speedToDegree, so each mark lines up with its
            // speed.
            double angle = Math.toRadians(135.0f + step * i);
            float labelRadius = radius - stroke * 2.0f;
            // Only fractional marks keep their decimals; whole ones drop the .0, e.g. 5.0 shows as
            // 5.
            String label = SCALE[i] < 1 && SCALE[i] > 0 ? String.valueOf(SCALE[i]) : String.valueOf((int) SCALE[i]);
            canvas.drawText(label, cx + (float) Math.cos(angle) * labelRadius, cy + (float) Math.sin(angle) * labelRadius, scalePaint);
        }
        // Pointer
        pointerPaint.setStrokeWidth(stroke / 2.0f);
        // degree counts from the top and canvas angles from 3 o'clock, hence the -90. E.g. -135
        // gives -225, the same as 135, which is the arc's start.
        double pointerAngle = Math.toRadians(degree - 90.0f);
        float pointerLength = radius - stroke * 3.5f;
        canvas.drawLine(cx, cy, cx + (float) Math.cos(pointerAngle) * pointerLength, cy + (float) Math.sin(pointerAngle) * pointerLength, pointerPaint);
        // Speed text
        textPaint.setTextSize(size / 9.0f);
        textPaint.setAlpha(textAlpha);
        canvas.drawText(unitText + " " + valueText, cx, cy + radius * 0.6f, textPaint);
    }
}
