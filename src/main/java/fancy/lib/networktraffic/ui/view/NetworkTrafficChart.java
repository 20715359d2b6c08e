/*
 * Supplies a bar chart view and a value formatter that turns raw byte counts into labels in B, KB,
 * MB and larger units, with grouping separators and one decimal place.
 */
package fancy.lib.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.BarChart;

import pairs.Pair2;

import java.text.DecimalFormat;

public class NetworkTrafficChart extends BarChart {
    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class ByteValueFormatter extends ValueFormatter {
        public final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");

        @Override
        public String getFormattedValue(float value) {
            long byteNum = (long) value;
            Pair2<Long, String> result;
            if (byteNum < 1024) {
                result = new Pair2<>(byteNum, "B");
            } else {
                // z is the number of whole 1024 steps in the value, and it picks the unit letter.
                // The division is on longs, so the fraction is dropped: 1536 gives z=1 and
                // 1536/1024=1, so the label is "1.0KB".
                int z = (int) (Math.log(byteNum) / Math.log(1024));
                result = new Pair2<>(byteNum / (long) Math.pow(1024, z), "KMGTPE".charAt(z - 1) + "B");
            }
            return format.format(result.first) + result.second;
        }
    }
}
