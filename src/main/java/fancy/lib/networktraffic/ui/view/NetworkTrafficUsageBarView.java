/*
 * Draws a thick horizontal bar whose length is percent of the view width, in the Wi-Fi colour, the
 * mobile colour, or split between the two by their byte counts. Callers set the public fields.
 * onDraw picks a branch by mode, and drawSegment handles the one-colour cases. Every x coordinate
 * is mirrored as width minus x under right-to-left layout.
 */
package fancy.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fancybattery.clean.security.phonemaster.R;

import app.servicestarter.AppUtils;
import app.servicestarter.DensityUtils;

public class NetworkTrafficUsageBarView extends View {
    public final Paint paint;

    /**
     * Share of the width to fill. In percent * width / 100 the multiply and divide are integer
     * math, so 37 with width 1080 gives 399.
     */
    public int percent;
    /**
     * Holds one of the TYPE_ values below. Any other value matches no case in onDraw, so nothing
     * is drawn.
     */
    public int mode = TYPE_TOTAL;
    /**
     * The byte counts are read only in TYPE_TOTAL mode, where they set the split between colours
     * and choose the one-colour fallbacks.
     */
    public long wifiBytes = 0L;
    public long mobileBytes = 0L;

    private static final int TYPE_WIFI = 0;
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_TOTAL = 2;

    public NetworkTrafficUsageBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_network_traffic_usage_bar));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width equals the barHeight used when drawing. Inset by edge, half of that,
        // the round caps stay inside the view.
        paint.setStrokeWidth(DensityUtils.dpToPx(4));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Draws one round-capped line from edge to endX. With mustRoundEnd the length is at least edge
     * plus two bar heights, so a small share still shows as a pill. Otherwise it can shrink to a
     * dot at edge. Example at barHeight 8px: percent 0 gives endX -4, raised to 20 or to 4.
     */
    public void drawSegment(Canvas canvas, int color, boolean mustRoundEnd) {
        int width = getWidth();
        float barHeight = DensityUtils.dpToPx(4);
        float edge = barHeight / 2;
        float endX = percent * width / 100 - edge;
        if (mustRoundEnd) {
            endX = Math.max(endX, edge + 2 * barHeight);
        } else {
            endX = Math.max(endX, edge);
        }
        float[] start;
        if (AppUtils.isRtl(getContext())) {
            start = new float[]{width - edge, edge, width - endX, edge};
        } else {
            start = new float[]{edge, edge, endX, edge};
        }
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(start, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The TYPE_TOTAL branch repeats drawSegment's length math inline because it needs endX to
        // place the split point.
        switch (mode) {
            case TYPE_TOTAL:
                int mobileColor = ContextCompat.getColor(getContext(), R.color.mobile);
                int wifiColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                // A zero total draws nothing. If only one source has bytes, the bar is a single
                // segment in that source's colour with the longer minimum length.
                if ((wifiBytes+mobileBytes)==0L) {
                    return;
                } else if (wifiBytes==0L) {
                    drawSegment(canvas, mobileColor, true);
                    return;
                } else if (mobileBytes==0L) {
                    drawSegment(canvas, wifiColor, true);
                    return;
                }
                int width = getWidth();
                float barHeight = DensityUtils.dpToPx(4);
                float edge = barHeight / 2;
                float endX = percent * width / 100 - edge;
                endX = Math.max(endX, edge + 2 * barHeight);
                // The Wi-Fi share of the bar is then clamped to at least one bar height from each
                // end, so both colours stay visible. Example: width 1000, barHeight 8, percent 50
                // gives endX 496. Wi-Fi 3 and mobile 1 give 372, inside the clamp range [12, 488].
                float barMiddle = (float) wifiBytes * endX / (mobileBytes + wifiBytes);
                barMiddle = Math.max(barMiddle, edge + barHeight);
                barMiddle = Math.min(barMiddle, endX - barHeight);
                float[] start;
                if (AppUtils.isRtl(getContext())) {
                    start = new float[]{width - edge, edge, width - barMiddle, edge};
                } else {
                    start = new float[]{edge, edge, barMiddle, edge};
                }
                paint.setColor(wifiColor);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(start, paint);

                // Square-capped point where the second part begins
                float[] paddingStart;
                // A square cap on this zero-length line spans barMiddle to barMiddle plus
                // barHeight. It covers the Wi-Fi line's round end, which reaches barMiddle plus
                // edge, so the colours meet at a straight edge.
                if (AppUtils.isRtl(getContext())) {
                    paddingStart = new float[]{width - (barMiddle + edge), edge, width - (barMiddle + edge), edge};
                } else {
                    paddingStart = new float[]{barMiddle + edge, edge, barMiddle + edge, edge};
                }
                paint.setColor(mobileColor);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                canvas.drawLines(paddingStart, paint);

                float[] end;
                if (AppUtils.isRtl(getContext())) {
                    end = new float[]{width - (barMiddle + edge), edge, width - endX, edge};
                } else {
                    // Mobile part. Its round start cap falls under the square point, so only its
                    // far end shows rounded.
                    end = new float[]{barMiddle + edge, edge, endX, edge};
                }
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(end, paint);
                break;
            case TYPE_WIFI:
                // Single-source modes pass false, so a zero percent still leaves a dot at the
                // start edge.
                drawSegment(canvas, ContextCompat.getColor(getContext(), R.color.colorPrimary), false);
                break;

            case TYPE_MOBILE:
                drawSegment(canvas, ContextCompat.getColor(getContext(), R.color.mobile), false);
                break;
        }

    }

}
