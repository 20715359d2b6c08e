// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served as a
// jar): the data sets' labels and colours, drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
    }
}
