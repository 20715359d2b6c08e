// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served as a jar):
// draws each line data set as a polyline (or a horizontal bezier), its fill, circles and icons.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet s : mData.getDataSets()) {
            if (!s.isVisible() || s.getEntryCount() == 0 || !(s instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) s;
            float phase = mAnimator.getPhaseY();
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            Path line = new Path();
            float firstX = 0;
            float lastX = 0;
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY() * phase, set.getAxisDependency());
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER
                        || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // CUBIC_BEZIER gets this same horizontal midpoint curve; the library's cubic
                    // mode instead smooths using neighbouring points and the cubic intensity.
                    float mid = (x - prevX) / 2f;
                    line.cubicTo(prevX + mid, prevY, x - mid, y, x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, prevY);
                    line.lineTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
                lastX = x;
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(line);
                // The fill always closes at the content's bottom edge, whereas the library closes
                // it at the line its fill formatter returns.
                fill.lineTo(lastX, mContent.bottom);
                fill.lineTo(firstX, mContent.bottom);
                fill.close();
                int save = canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) firstX, (int) mContent.top, (int) lastX, (int) mContent.bottom);
                    drawable.draw(canvas);
                } else {
                    mFillPaint.setColor(set.getFillColor());
                    mFillPaint.setAlpha(set.getFillAlpha());
                    canvas.drawRect(firstX, mContent.top, lastX, mContent.bottom, mFillPaint);
                }
                canvas.restoreToCount(save);
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mLinePaint.setColor(set.getColor());
            mLinePaint.setPathEffect(set.mDashPathEffect);
            canvas.drawPath(line, mLinePaint);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY() * phase, set.getAxisDependency());
                if (set.isDrawCirclesEnabled()) {
                    mFillPaint.setAlpha(255);
                    mFillPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, set.getCircleRadius(), mFillPaint);
                    if (set.mDrawCircleHole) {
                        mFillPaint.setColor(set.mCircleHoleColor);
                        canvas.drawCircle(x, y, set.mCircleHoleRadius, mFillPaint);
                    }
                }
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) set.getCircleRadius() * 2;
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : w;
                    icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                    icon.draw(canvas);
                }
            }
        }
    }
}
