/*
 * Turns chart x values, counted in days from a base time in milliseconds, into "month.day" labels
 * using the default locale and time zone.
 */
package app.recentapp.ui;

import java.util.Calendar;
import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DateAxisFormatter extends ValueFormatter {
    public final long baseTime;

    public DateAxisFormatter(long baseTime) {
        this.baseTime = baseTime;
    }

    @Override
    public String getFormattedValue(float d) {
        // The value is a day offset from the base time
        long time = (long) (d * 86400000L) + baseTime;

        // Calendar.MONTH is zero-based, so 1 is added. An instant on 5 March gives "3.5". A
        // fractional offset such as 1.5 adds 129600000 ms, a day and a half, before the date is
        // read.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(time);
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(time);
        return String.format(Locale.getDefault(), "%d.%d",
                monthCalendar.get(Calendar.MONTH) + 1,
                dayCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
