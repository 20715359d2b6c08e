// Stand-in for com.github.mikephil.charting.utils.Transformer (MPAndroidChart, not served as a
// jar): maps values of an axis range into the view port's content rectangle.
package com.github.mikephil.charting.utils;

public class Transformer {
    public final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
