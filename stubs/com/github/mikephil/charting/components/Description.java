// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served as
// a jar): the small text drawn at the chart's bottom right.
package com.github.mikephil.charting.components;

/**
 * Text size stays the inherited 10dp; the library's Description sets 8dp.
 */
public class Description extends ComponentBase {
    public String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
