package app.widgets;

import chart.ValueLabelFormatter;

import java.util.ArrayList;

public final class LabelFormatter extends ValueLabelFormatter {
    public final ArrayList labels;

    public LabelFormatter(ArrayList arrayList) {
        this.labels = arrayList;
    }

    @Override
    public final String format(float f) {
        ArrayList arrayList = this.labels;
        int index = (int) f;
        // The float is truncated toward zero, so 2.7 picks label 2; an index past the end prints
        // the raw value instead, e.g. "5.0".
        return index >= arrayList.size() ? "" + f : (String) arrayList.get(index);
    }
}
