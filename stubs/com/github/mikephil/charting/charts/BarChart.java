// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not served as a jar):
// draws each bar data set's entries as bars barWidth x units wide from the axis base to the value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        // This is only stored: values are always drawn above the entry, while MPAndroidChart draws
        // them inside the bar when it is false.
        mDrawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        // This is only stored: the half-bar x padding is always added, while MPAndroidChart adds
        // it only when fit bars is set.
        mFitBars = enabled;
    }

    @Override
    protected float xPadding() {
        return mData != null ? mData.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void calcRanges() {
        super.calcRanges();
        // bars grow from zero unless the axis says otherwise
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.mCustomAxisMin && axis.getAxisMinimum() > 0) {
                axis.calculate(0f, Math.max(mData.getYMax(axis.getAxisDependency()), 0f));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet s : mData.getDataSets()) {
            if (!s.isVisible()) {
                continue;
            }
            YAxis axis = getAxis(s.getAxisDependency());
            float base = py(Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())), s.getAxisDependency());
            for (int i = 0; i < s.getEntryCount(); i++) {
                BarEntry e = s.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                float top = py(e.getY() * mAnimator.getPhaseY(), s.getAxisDependency());
                if (mDrawBarShadow && s instanceof BarDataSet) {
                    mBarPaint.setShader(null);
                    mBarPaint.setColor(((BarDataSet) s).mBarShadowColor);
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mBarPaint);
                }
                if (e.mRanges != null) {
                    // Stacked bar: each value's span in its own colour.
                    mBarPaint.setShader(null);
                    for (int k = 0; k < e.mRanges.length; k++) {
                        float from = py(e.mRanges[k].from * mAnimator.getPhaseY(), s.getAxisDependency());
                        float to = py(e.mRanges[k].to * mAnimator.getPhaseY(), s.getAxisDependency());
                        mBarPaint.setColor(s.getColor(k));
                        canvas.drawRect(left, Math.min(from, to), right, Math.max(from, to), mBarPaint);
                    }
                    continue;
                }
                int[] gradient = s instanceof BarDataSet ? ((BarDataSet) s).mGradientColors : null;
                if (gradient != null) {
                    mBarPaint.setShader(new LinearGradient(left, top, left, base, gradient[0], gradient[1], Shader.TileMode.CLAMP));
                } else {
                    mBarPaint.setShader(null);
                    mBarPaint.setColor(s.getColor(i));
                }
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mBarPaint);
            }
        }
        mBarPaint.setShader(null);
    }
}
