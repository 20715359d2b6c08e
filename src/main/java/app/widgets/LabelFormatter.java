/*
 * LabelFormatter turns a chart axis value into a text label by using it as an index into the
 * stored labels.
 */
package app.widgets;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public final class LabelFormatter extends ValueFormatter {
    public final ArrayList labels;

    public LabelFormatter(ArrayList arrayList) {
        this.labels = arrayList;
    }

    @Override
    public final String getFormattedValue(float f) {
        ArrayList arrayList = this.labels;
        // The value is cut to an int index, so 2.7 picks label 2. An index past the end returns
        // the number itself as text, for example "5.0".
        int index = (int) f;
        return index >= arrayList.size() ? "" + f : (String) arrayList.get(index);
    }
}
