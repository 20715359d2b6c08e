package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One row's piece of a vertical timeline: a marker in the middle, with a line above it to the
 * previous row and a line below it to the next one, each of which can be hidden.
 */
public class TimelineView extends View {
    public boolean showStartLine = true;
    public boolean showEndLine = true;
    public Drawable marker;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int markerSize;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The marker is 12 dp, truncated to whole pixels. For example, a density of 2.75 gives 33
        // px.
        markerSize = (int) (12 * density);
        linePaint.setColor(0xFFBDBDBD);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics()));
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /**
     * Redraws after showStartLine or showEndLine changed.
     */
    public void updateLines() {
        // The line flags are plain fields, so changing them does not redraw by itself.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        // The marker is centred vertically. For example, h = 100 and a 33 px marker give top 33.5
        // and bottom 66.5.
        float top = (h - markerSize) / 2f;
        float bottom = top + markerSize;
        // Each line stops at the marker's edge, so the two lines never cross it.
        if (showStartLine) {
            canvas.drawLine(cx, 0, cx, top, linePaint);
        }
        if (showEndLine) {
            canvas.drawLine(cx, bottom, cx, h, linePaint);
        }
        // Without a marker there is a gap between the two lines.
        if (marker != null) {
            // Bounds are built from the truncated left edge, so the marker is always exactly
            // markerSize wide.
            int left = (int) (cx - markerSize / 2f);
            marker.setBounds(left, (int) top, left + markerSize, (int) bottom);
            marker.draw(canvas);
        }
    }
}
