/*
 * Strokes a single path in the primary color with round caps and joins, and reveals it through a
 * dash effect whose offset is set by setPhase. The view swallows every touch. It holds a listener
 * that GraffitiAnimationEndListener reads, and it keeps nine fractional points as a shared static
 * list.
 */
package fancy.lib.telsara.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import io.bidmachine.R;

import java.util.ArrayList;

public class GraffitiView extends View {
    public static final ArrayList<PointF> POINTS = new ArrayList() {
        {
            add(new PointF(0.0f, 0.1f));
            add(new PointF(0.5f, 0.0f));
            add(new PointF(0.0f, 0.5f));
            add(new PointF(1.0f, 0.0f));
            add(new PointF(0.0f, 0.9f));
            add(new PointF(1.0f, 0.5f));
            add(new PointF(0.5f, 1.0f));
            add(new PointF(1.0f, 0.8f));
            add(new PointF(0.9f, 1.0f));
        }
    };
    public float dashLength;
    public Listener listener;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public Path path;

    public interface Listener {
    }

    /** The listener under another name. */
    public interface ClickCallback extends Listener {
    }

    public GraffitiView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setDither(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = this.path;
        // Until a path is set the view draws nothing.
        if (path != null) {
            canvas.drawPath(path, this.paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes every touch, so none reach the views behind.
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPhase(float f) {
        float f2 = this.dashLength;
        // Dash and gap are both dashLength long, and the offset shrinks as f grows: with
        // dashLength 200, f of 0 gives an offset of 200 and f of 0.25 gives 150. If dashLength
        // equals the path length, moving f from 0 to 1 takes the stroke from hidden to fully
        // drawn.
        this.paint.setPathEffect(new DashPathEffect(new float[]{f2, f2}, f2 * (1.0f - f)));
    }
}
