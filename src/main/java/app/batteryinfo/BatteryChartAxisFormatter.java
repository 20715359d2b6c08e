/*
 * Turns a chart x-axis position into a label that counts back from the newest point, in seconds,
 * minutes or hours depending on the chart view's record type. Types 0 and 1 use 61 points and type
 * 2 uses 25. Any other type yields a bare number.
 */
package app.batteryinfo;

import com.github.mikephil.charting.formatter.ValueFormatter;
import app.callbacks.StringUtils;

import battery.BatteryHistory;

import fancy.lib.batteryinfo.ui.view.BatteryInfoChartContainerView;

import java.util.Locale;

public final class BatteryChartAxisFormatter extends ValueFormatter {
    public final BatteryInfoChartContainerView chartView;

    public BatteryChartAxisFormatter(BatteryInfoChartContainerView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final String getFormattedValue(float value) {
        BatteryHistory.getInstance();
        int chartCursorMarkerPosition = chartView.recordType;
        // Number of axis points for the selected range
        int count = (chartCursorMarkerPosition == 0 || chartCursorMarkerPosition == 1) ? 61 : chartCursorMarkerPosition == 2 ? 25 : 0;
        // Reverses the index so that the rightmost point reads 0. With type 1, value 0 gives 61 -
        // 0 - 1 = 60, which goes to formatWithUnit with "min", and value 60 gives 0.
        int i = count - (int) value - 1;

        int currentSelectionType = this.chartView.recordType;
        String unit;
        if (currentSelectionType == 0) {
            Locale locale = Locale.US;
            unit = "s";
        } else if (currentSelectionType == 1) {
            Locale locale = Locale.US;
            unit = "min";
        } else if (currentSelectionType == 2) {
            Locale locale = Locale.US;
            unit = "h";
        } else {
            return String.valueOf(i);
        }
        return StringUtils.formatWithUnit(i, unit);
    }
}
