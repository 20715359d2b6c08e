// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served as a jar): a bar's (x, y).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    // Stacked bars (added for the app's network traffic chart): the stacked values, the span each
    // takes, and the sums of the negative and positive values.
    public float[] mYVals;
    public com.github.mikephil.charting.highlight.Range[] mRanges;
    public float mNegativeSum;
    public float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    /**
     * Unlike MPAndroidChart, this copy leaves out the stacked values.
     */
    @Override
    public BarEntry copy() {
        return new BarEntry(getX(), getY(), getData());
    }
}
