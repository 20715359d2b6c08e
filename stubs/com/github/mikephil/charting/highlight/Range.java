// Stand-in for com.github.mikephil.charting.highlight.Range (MPAndroidChart, not served as a jar):
// the from-to span one value of a stacked bar takes.
package com.github.mikephil.charting.highlight;

public final class Range {
    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(float value) {
        return value > from && value <= to;
    }
}
