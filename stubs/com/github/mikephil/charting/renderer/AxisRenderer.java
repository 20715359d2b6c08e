// Stand-in for com.github.mikephil.charting.renderer.AxisRenderer (MPAndroidChart, not served as a
// jar): draws one axis into the view port; holds the axis line paint.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    public final ViewPortHandler mViewPortHandler;
    public final AxisBase mAxis;
    public final Transformer mTrans;
    public final Paint mAxisLinePaint = new Paint();

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public abstract void renderAxisLine(Canvas c);
}
