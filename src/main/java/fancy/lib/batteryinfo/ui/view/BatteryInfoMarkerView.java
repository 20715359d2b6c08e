/*
 * Chart marker that shows the highlighted entry's Y value to one decimal, followed by a unit
 * string when a provider is set, and places itself to the left of the point. The chart calls
 * refreshContent first, which stores the entry and sets the text; getOffsetForDrawingAtPoint then
 * reads that stored entry back and compares it with the Y range of the chart's first data set.
 */
package fancy.lib.batteryinfo.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import fancybattery.clean.security.phonemaster.R;

public final class BatteryInfoMarkerView extends MarkerView {

    /**
     * Target for the formatted value; refreshContent writes into it, so it must be assigned before
     * any point is highlighted.
     */
    public TextView textView;
    public Entry entry;
    public UnitProvider delegate;

    public BatteryInfoMarkerView(Context context) {
        super(context, R.layout.view_battery_marker);
    }

    @Override
    public final MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Place the marker left of the point, above it for the maximum and level with it for the minimum
        if (delegate == null) {
            return super.getOffsetForDrawingAtPoint(posX, posY);
        }
        // A negative full width shifts the marker so its right edge meets the point.
        final float offsetX = -getWidth();
        // A non-null delegate has to be the chart container, since its chart supplies the data set
        // extremes; any other provider fails this cast.
        BatteryInfoChartContainerView containerView = (BatteryInfoChartContainerView) delegate;
        float value = getAssociatedEntry().getY();
        float maxValue = containerView.chart.getLineData().getDataSetByIndex(0).getYMax();
        float minValue = containerView.chart.getLineData().getDataSetByIndex(0).getYMin();
        final float offsetY;
        // Example: with Y values from 20 to 80, an entry at 80 gets an offset of minus the height
        // so it sits above the point, one at 20 gets 0, and one at 50 throws.
        if (value == maxValue) {
            offsetY = -getHeight();
        } else {
            if (value != minValue) {
                throw new IllegalArgumentException("the marker view doesn't represent maximum nor minimum" + value);
            }
            offsetY = 0.0F;
        }
        setOffset(offsetX, offsetY);
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public final void refreshContent(Entry highlightedEntry, Highlight highlightInfo) {
        final TextView text = textView;
        entry = highlightedEntry;
        final float chargePercentage = highlightedEntry.getY();
        if (delegate != null) {
            // For example 12.34 with unit "V" shows as "12.3 V"; the decimal separator follows the
            // default locale.
            text.setText(String.format("%.1f %s", chargePercentage, delegate.getUnitString()));
        } else {
            text.setText(String.format("%.1f", chargePercentage));
        }
        super.refreshContent(highlightedEntry, highlightInfo);
    }

    public Entry getAssociatedEntry() {
        return entry;
    }

    public void setDelegate(UnitProvider delegate) {
        this.delegate = delegate;
    }

    public interface UnitProvider {
        String getUnitString();
    }

}
