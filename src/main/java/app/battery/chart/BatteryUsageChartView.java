/*
 * Wraps a line chart inflated from a layout and sets it up as a bare, non-interactive sparkline:
 * the X axis, left axis, description and legend are off, the right axis draws nothing, and touch
 * and scaling are disabled. Callers size it with measureAndLayout and pass a list of floats to
 * setData. setData turns each value into an entry at its list index and styles one filled Bezier
 * line bound to the right axis.
 */
package app.battery.chart;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import app.servicestarter.DensityUtils;

import app.ui.junk.ViewAnimationTask;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import androidx.core.content.ContextCompat;

public final class BatteryUsageChartView extends FrameLayout {
    public final LineChart chart;

    public BatteryUsageChartView(Context context) {
        super(context);
        // The -1, -1 are MATCH_PARENT for width and height. The layout is inflated with
        // attachToRoot false and then added, so it fills this frame.
        addView(LayoutInflater.from(context).inflate(R.layout.widget_chart, this, false), -1, -1);
        LineChart lineChart = (LineChart) super.findViewById(R.id.line_chart);
        this.chart = lineChart;
        lineChart.getXAxis().mEnabled = false;
        // The right axis hides its labels, line and grid but is not disabled, because setData
        // binds the data set to the RIGHT axis for its value range.
        AxisBase axisRight = lineChart.getAxisRight();
        axisRight.mDrawLabels = false;
        axisRight.mDrawAxisLine = false;
        axisRight.mDrawGridLines = false;
        lineChart.getAxisLeft().mEnabled = false;
        lineChart.getDescription().mEnabled = false;
        lineChart.getLegend().mEnabled = false;
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setMaxVisibleValueCount(200);
        // Auto-scaling makes the chart recompute its Y range from the visible entries.
        lineChart.mAutoScaleMinMaxEnabled = true;
        lineChart.post(new ViewAnimationTask(lineChart, 1));
        lineChart.setPadding(0, 0, 0, 0);
    }

    public final void measureAndLayout(int width, int height) {
        // 1073741824 is MeasureSpec.EXACTLY, so the view is forced to exactly width by height. It
        // is then laid out at the origin with that measured size.
        measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Entry x values are list indexes, so [10, 20, 15] becomes the points (0,10), (1,20), (2,15).
     * An empty list gives a data set with no entries, and a null element throws when floatValue
     * unboxes it.
     */
    public void setData(List<Float> list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new Entry(i, list.get(i).floatValue(), Boolean.FALSE));
        }
        LineDataSet dataSet = new LineDataSet(arrayList, "");
        dataSet.mDrawCircles = false;
        dataSet.mDrawIcons = true;
        dataSet.mMode = LineDataSet.Mode.HORIZONTAL_BEZIER;
        // The line is 0.5 dp wide, converted to pixels.
        dataSet.setLineWidth(DensityUtils.dpToPx(0.5f));
        dataSet.setColor(ContextCompat.getColor(getContext(), R.color.widget_chart_line_color));
        dataSet.mDrawFilled = true;
        Resources resources = getResources();
        Resources.Theme theme = getContext().getTheme();
        // The area under the line is filled with a gradient drawable resolved against the current
        // theme.
        dataSet.mFillDrawable = resources.getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, theme);
        dataSet.mAxisDependency = YAxis.AxisDependency.RIGHT;
        dataSet.mDrawValues = false;
        dataSet.mDrawVerticalHighlightIndicator = false;
        dataSet.mDrawHorizontalHighlightIndicator = false;
        // The new LineData replaces any earlier data, so each call draws only the latest list.
        this.chart.setData(new LineData(new ILineDataSet[]{dataSet}));
        invalidate();
    }
}
