/*
 * Labels chart axis values as durations through DisplayUtils.formatDuration, after truncating the
 * float to long, and shows a bare "0" for an exact zero.
 */
package app.recentapp.ui;

import app.ui.scroll.DisplayUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AxisLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        if (value == 0.0f) {
            return "0";
        } else {
            return DisplayUtils.formatDuration((long) value);
        }
    }
}
