/*
 * Labels a chart value as an hour mark "HH:00" and truncates the fraction, so 9.8 becomes "09:00".
 */
package app.recentapp.ui;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourAxisFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float d) {
        return String.format(Locale.getDefault(), "%02d:00", (int) d);
    }
}
