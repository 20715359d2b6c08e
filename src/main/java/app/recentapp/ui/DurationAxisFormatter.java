/*
 * Formats a chart value as two zero-padded numbers, its whole part divided by 60 and the
 * remainder. The cast happens before the division, so 125.7 becomes "02:05".
 */
package app.recentapp.ui;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DurationAxisFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float d) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                (int) d / 60, (int) d % 60);
    }
}
