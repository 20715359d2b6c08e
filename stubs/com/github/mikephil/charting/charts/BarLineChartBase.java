// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart, not served as
// a jar): an x axis and left/right y axes around a content area; values map linearly into it;
// grid lines, axis lines, labels (through the axes' formatters), limit lines and the highlighted
// entry's marker are drawn, then subclasses draw their data sets. Touch highlights the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    public XAxis mXAxis;
    public YAxis mAxisLeft;
    public YAxis mAxisRight;
    public int mMaxVisibleCount = 100;
    public boolean mAutoScaleMinMaxEnabled;
    public boolean mPinchZoomEnabled;
    public boolean mDoubleTapToZoomEnabled = true;
    public boolean mDragXEnabled = true;
    public boolean mDragYEnabled = true;
    public boolean mScaleXEnabled = true;
    public boolean mScaleYEnabled = true;
    public boolean mDrawGridBackground;
    public boolean mDrawBorders;
    public float mMinOffset = 15f;
    protected RectF mContent;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mGridBackgroundPaint;
    protected Paint mValuePaint;
    protected float mXMin;
    protected float mXMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mContent = new RectF();
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridBackgroundPaint = new Paint();
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mGridBackgroundPaint.setColor(0xFFF0F0F0);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    // Added for the app's battery chart: the view port and the right y axis renderer.
    public final com.github.mikephil.charting.utils.ViewPortHandler mViewPortHandler = new com.github.mikephil.charting.utils.ViewPortHandler();
    public com.github.mikephil.charting.renderer.YAxisRenderer mAxisRendererRight;

    public com.github.mikephil.charting.utils.ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public com.github.mikephil.charting.renderer.YAxisRenderer getRendererRightYAxis() {
        if (mAxisRendererRight == null) {
            mAxisRendererRight = new com.github.mikephil.charting.renderer.YAxisRenderer(mViewPortHandler, mAxisRight, new com.github.mikephil.charting.utils.Transformer(mViewPortHandler));
        }
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(com.github.mikephil.charting.renderer.YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /**
     * This only redraws, while MPAndroidChart also resets zoom and pan.
     */
    public void fitScreen() {
        invalidate();
    }

    // ---- ranges and mapping ----

    /** Extra x room on each side (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    protected void calcRanges() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        mXAxis.calculate(xMin - xPadding(), xMax + xPadding());
        mXMin = mXAxis.getAxisMinimum();
        mXMax = mXAxis.getAxisMaximum();
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected float px(float x) {
        float range = mXMax - mXMin;
        return mContent.left + (range == 0 ? 0.5f : (x - mXMin) / range) * mContent.width();
    }

    protected float py(float y, YAxis.AxisDependency dep) {
        YAxis axis = getAxis(dep);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float f = range == 0 ? 0.5f : (y - axis.getAxisMinimum()) / range;
        if (axis.isInverted()) {
            f = 1f - f;
        }
        return mContent.bottom - f * mContent.height();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getAxisLabel(value, axis);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        float w = Math.max(mAxisLabelPaint.measureText(label(axis, axis.getAxisMinimum())),
                mAxisLabelPaint.measureText(label(axis, axis.getAxisMaximum())));
        return w + axis.mXOffset * 2;
    }

    protected void calcContent() {
        float min = Utils.convertDpToPixel(mMinOffset);
        float left = getPaddingLeft() + mExtraLeftOffset + Math.max(min, labelWidth(mAxisLeft));
        float right = getWidth() - getPaddingRight() - mExtraRightOffset - Math.max(min, labelWidth(mAxisRight));
        float xLabelHeight = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            xLabelHeight = mAxisLabelPaint.getTextSize() + mXAxis.mYOffset * 2;
        }
        boolean bottomLabels = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean topLabels = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float top = getPaddingTop() + mExtraTopOffset + Math.max(min, topLabels ? xLabelHeight : 0f);
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset - Math.max(min, bottomLabels ? xLabelHeight : 0f);
        mContent.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        mViewPortHandler.mContentRect.set(mContent);
    }

    // ---- drawing ----

    @Override
    protected void drawChart(Canvas canvas) {
        calcRanges();
        calcContent();
        if (mDrawGridBackground) {
            canvas.drawRect(mContent, mGridBackgroundPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        if (mAxisRendererRight != null) {
            mAxisRendererRight.renderAxisLine(canvas);
        }
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent.left - 1, mContent.top - 1, mContent.right + 1, mContent.bottom + 1);
        drawData(canvas);
        canvas.restoreToCount(save);
        drawValues(canvas);
        drawHighlightAndMarker(canvas);
        if (mDrawBorders) {
            mGridPaint.setColor(0xFF000000);
            mGridPaint.setStrokeWidth(1f);
            mGridPaint.setPathEffect(null);
            canvas.drawRect(mContent, mGridPaint);
        }
    }

    private float[] axisValues(AxisBase axis) {
        int count = Math.max(2, axis.getLabelCount());
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float[] values;
        if (axis.mForceLabels) {
            values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        double rawInterval = (max - min) / (count - 1);
        if (axis.mGranularityEnabled) {
            rawInterval = Math.max(rawInterval, axis.mGranularity);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(Math.max(rawInterval, 1e-9))));
        double interval = Math.ceil(rawInterval / magnitude) * magnitude;
        if (interval <= 0) {
            return new float[]{min};
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        values = new float[n];
        int i = 0;
        for (double v = first; i < n; v += interval) {
            values[i++] = (float) v;
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = axisValues(axis);
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(axis.mGridColor);
            mGridPaint.setStrokeWidth(axis.mGridLineWidth);
            mGridPaint.setPathEffect(axis.mGridDashPathEffect);
            for (float v : values) {
                float y = py(v, axis.getAxisDependency());
                canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(axis.mAxisLineColor);
            mGridPaint.setStrokeWidth(axis.mAxisLineWidth);
            mGridPaint.setPathEffect(axis.mAxisLineDashPathEffect);
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
        }
        // Limit lines are drawn under the data and without their labels here. MPAndroidChart draws
        // them over the data unless drawLimitLinesBehindData is set, and it also draws x-axis
        // limit lines.
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = py(l.getLimit(), axis.getAxisDependency());
            mGridPaint.setColor(l.mLineColor);
            mGridPaint.setStrokeWidth(l.mLineWidth);
            mGridPaint.setPathEffect(l.mDashPathEffect);
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setTypeface(axis.mTypeface);
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            mAxisLabelPaint.setTextAlign(left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? (inside ? mContent.left + axis.mXOffset : mContent.left - axis.mXOffset)
                    : (inside ? mContent.right - axis.mXOffset : mContent.right + axis.mXOffset);
            for (float v : values) {
                float y = py(v, axis.getAxisDependency()) + mAxisLabelPaint.getTextSize() / 3f;
                canvas.drawText(label(axis, v), x, y, mAxisLabelPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        XAxis axis = mXAxis;
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = axisValues(axis);
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(axis.mGridColor);
            mGridPaint.setStrokeWidth(axis.mGridLineWidth);
            mGridPaint.setPathEffect(axis.mGridDashPathEffect);
            for (float v : values) {
                float x = px(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
        }
        // BOTH_SIDED gets a line and labels at the bottom only, and INSIDE positions are drawn
        // outside the content. MPAndroidChart draws both edges, or inside the content.
        boolean bottom = axis.getPosition() != XAxis.XAxisPosition.TOP && axis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        if (axis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(axis.mAxisLineColor);
            mGridPaint.setStrokeWidth(axis.mAxisLineWidth);
            mGridPaint.setPathEffect(axis.mAxisLineDashPathEffect);
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setTypeface(axis.mTypeface);
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = bottom ? mContent.bottom + axis.mYOffset + mAxisLabelPaint.getTextSize()
                    : mContent.top - axis.mYOffset;
            for (float v : values) {
                canvas.drawText(label(axis, v), px(v), y, mAxisLabelPaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawValues(Canvas canvas) {
        // Values still show when the count equals the limit, while MPAndroidChart draws them only
        // below it, scaled by zoom.
        if (mData.getEntryCount() > mMaxVisibleCount) {
            return;
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY() * mAnimator.getPhaseY(), set.getAxisDependency()) - Utils.convertDpToPixel(4f);
                canvas.drawText(set.getValueFormatter().getPointLabel(e), x, y, mValuePaint);
            }
        }
    }

    protected Entry entryFor(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - h.getX()) < Math.abs(best.getX() - h.getX())) {
                best = e;
            }
        }
        return best;
    }

    private void drawHighlightAndMarker(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        // Only the marker is drawn, while MPAndroidChart's renderers also mark the highlighted
        // entry itself.
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (e == null || set == null) {
                continue;
            }
            float x = px(e.getX());
            float y = py(e.getY() * mAnimator.getPhaseY(), set.getAxisDependency());
            h.setDraw(x, y);
            if (mMarker != null && mDrawMarkers) {
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, x, y);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || isEmpty()) {
            return false;
        }
        // Any lift highlights, even after a drag, and the drag, zoom and double-tap flags are
        // never acted on. MPAndroidChart highlights on a single tap and does pan and zoom.
        if (mHighLightPerTapEnabled && event.getActionMasked() == MotionEvent.ACTION_UP) {
            float range = mXMax - mXMin;
            if (mContent.width() > 0) {
                float x = mXMin + (event.getX() - mContent.left) / mContent.width() * range;
                Highlight best = null;
                float bestDist = Float.MAX_VALUE;
                for (int s = 0; s < mData.getDataSetCount(); s++) {
                    IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
                    if (!set.isHighlightEnabled()) {
                        continue;
                    }
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        Entry e = set.getEntryForIndex(i);
                        float d = Math.abs(e.getX() - x);
                        if (d < bestDist) {
                            bestDist = d;
                            best = new Highlight(e.getX(), e.getY(), s);
                        }
                    }
                }
                // A tap on the entry that is already highlighted keeps it highlighted, while
                // MPAndroidChart clears the highlight.
                highlightValue(best);
            }
        }
        return true;
    }
}
