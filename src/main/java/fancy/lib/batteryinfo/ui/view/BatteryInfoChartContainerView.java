/*
 * Hosts a touch-disabled MPAndroidChart line chart that plots a series from the BatteryHistory
 * singleton and marks its highest and lowest points. contentType chooses values labelled mA (0) or
 * converted temperatures (1), and recordType chooses one of three record lists. updateChart
 * rebuilds the data set, rescales the right axis in steps of 100 and sets highlights so the marker
 * shows the extremes; the setters only store types and never redraw. The view also acts as the
 * marker's unit provider, answering with the unit for the current content type.
 */
package fancy.lib.batteryinfo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.batteryinfo.BatteryChartAxisFormatter;

import app.core2.Logger;

import app.core3.AppPrefs;

import app.servicestarter.DensityUtils;

import battery.BatteryHistory;
import battery.BatteryMonitor;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import batterydata.BatteryInfoSample;

public class BatteryInfoChartContainerView extends FrameLayout implements BatteryInfoMarkerView.UnitProvider {
    public static final Logger LOG = new Logger("BatteryInfoChartContainerView");
    /**
     * Only 0 and 1 are drawn; any other value makes updateChart return without changing the chart.
     */
    public int contentType = 0;
    public int recordType = 0;
    /**
     * X positions of the first highest and first lowest plotted values. updateChart writes them
     * and uses them for its highlights.
     */
    public int maxIndex = 0;
    public int minIndex = 0;
    public final LineChart chart;

    @Override
    public String getUnitString() {
        int i = this.contentType;
        if (i == 0) {
            return "mA";
        }
        if (i != 1) {
            return "";
        }
        // Unit setting 1 gives the Celsius sign; any other setting gives the Fahrenheit sign.
        return AppPrefs.getTemperatureUnit(getContext()) != 1 ? "\u2109" : "\u2103";
    }

    public BatteryInfoChartContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        LOG.debug("initView");
        LineChart lineChart = new LineChart(context);
        // The chart constructor sets the library defaults.
        this.chart = lineChart;
        // -1 is MATCH_PARENT, so the chart fills this frame.
        addView(this.chart, new FrameLayout.LayoutParams(-1, -1));
        BatteryChartAxisFormatter batteryAxisFormatter = new BatteryChartAxisFormatter(this);
        XAxis xAxis = this.chart.getXAxis();
        xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
        xAxis.mAxisValueFormatter = batteryAxisFormatter;
        // Seven forced labels are spread evenly across the x range, whatever the number of points.
        xAxis.mLabelCount = 7;
        xAxis.mForceLabels = true;
        xAxis.mTextColor = ContextCompat.getColor(getContext(), R.color.text_light);
        xAxis.mDrawAxisLine = false;
        xAxis.mGridLineWidth = Utils.convertDpToPixel(1.0f);
        xAxis.mGridColor = ContextCompat.getColor(getContext(), R.color.border_weak);
        // Grid lines are drawn as 5dp dashes with 5dp gaps.
        xAxis.mGridDashPathEffect = new DashPathEffect(new float[]{DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f)}, 0.0f);
        YAxis axisRight = this.chart.getAxisRight();
        axisRight.mTextColor = ContextCompat.getColor(getContext(), R.color.text_light);
        axisRight.mDrawAxisLine = false;
        axisRight.mGridLineWidth = Utils.convertDpToPixel(1.0f);
        axisRight.mGridColor = ContextCompat.getColor(getContext(), R.color.border_weak);
        axisRight.mGridDashPathEffect = new DashPathEffect(new float[]{DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f)}, 0.0f);
        // Only the right axis is shown; every data set built in updateChart is bound to it with
        // AxisDependency.RIGHT.
        this.chart.getAxisLeft().mEnabled = false;
        this.chart.getDescription().mEnabled = false;
        this.chart.getLegend().mEnabled = false;
        this.chart.setScaleEnabled(false);
        // With touch off, the user cannot select points, so the highlights come only from
        // updateChart.
        this.chart.setTouchEnabled(false);
        this.chart.setMaxVisibleValueCount(200);
        Context context1 = getContext();
        // The marker is drawn at each highlighted entry, here the maximum and minimum, and asks
        // this view for the unit suffix.
        BatteryInfoMarkerView batteryInfoMarkerView = new BatteryInfoMarkerView(context1);
        batteryInfoMarkerView.textView = (TextView) batteryInfoMarkerView.findViewById(R.id.tv_value);
        batteryInfoMarkerView.setDelegate(this);
        batteryInfoMarkerView.setChartView(this.chart);
        this.chart.setMarker(batteryInfoMarkerView);
    }

    private void setYAxisDashedLine(YAxis yAxis) {
        LineChart lineChart = this.chart;
        ViewPortHandler viewPortHandler = lineChart.getViewPortHandler();
        YAxisRenderer rendererRightYAxis = lineChart.getRendererRightYAxis();
        lineChart.setRendererRightYAxis(new DashedLineRenderer(viewPortHandler, yAxis, rendererRightYAxis.mTrans));
        float dpToPx = DensityUtils.dpToPx(5.0f);
        float dpToPx2 = DensityUtils.dpToPx(5.0f);
        yAxis.mAxisLineDashPathEffect = new DashPathEffect(new float[]{dpToPx, dpToPx2}, 0.0f);
    }

    /**
     * Rebuilds the chart in three steps: load values for the current types, wrap them in data sets
     * while tracking the extremes, then rescale the axis and set highlights. It needs contentType
     * 0 or 1 and, for temperatures, recordType 0..2; otherwise it returns early and the old chart
     * stays.
     */
    public final void updateChart() {
        Float[] fArr;
        int type = this.contentType;
        if (type == 0) {
            fArr = BatteryHistory.getInstance().getRecordValues(this.recordType);
        } else if (type == 1) {
            fArr = null;
            BatteryHistory history = BatteryHistory.getInstance();
            Context context = getContext();
            int currentRecordType = this.recordType;
            // The record lists are copied while holding the history's monitor, so the copy is
            // consistent with any writer that locks the same object. The unit preference is read
            // once per update.
            synchronized (history) {
                int temperatureUnit = AppPrefs.getTemperatureUnit(context);
                if (currentRecordType == 0) {
                    fArr = new Float[history.drainRecords.size()];
                    Iterator iterator = history.drainRecords.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        fArr[index] = BatteryMonitor.convertTemperature(((BatteryInfoSample) iterator.next()).temperature, temperatureUnit);
                        index++;
                    }
                } else if (currentRecordType == 1) {
                    fArr = new Float[history.chargeRecords.size()];
                    Iterator iterator = history.chargeRecords.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        fArr[index] = BatteryMonitor.convertTemperature(((BatteryInfoSample) iterator.next()).temperature, temperatureUnit);
                        index++;
                    }
                } else if (currentRecordType == 2) {
                    fArr = new Float[history.temperatureRecords.size()];
                    Iterator iterator = history.temperatureRecords.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        fArr[index] = BatteryMonitor.convertTemperature(((BatteryInfoSample) iterator.next()).temperature, temperatureUnit);
                        index++;
                    }
                }
            }
        } else {
            fArr = null;
        }
        // Unsupported type combinations end here without touching the chart.
        if (fArr == null) {
            return;
        }
        // Number of points shown for the current record type
        int i = 0;
        int i2 = this.recordType;
        if (i2 == 0 || i2 == 1) {
            i = 61;
        } else if (i2 == 2) {
            i = 25;
        }
        LineData lineData;
        // Short history: values are padded to a fixed width so the newest value sits at the right
        // edge. With 61 slots and 10 values, length is 51 and the values go to x 51..60.
        if (fArr.length < i) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            this.maxIndex = 0;
            this.minIndex = 0;
            // A hidden companion set of i zero entries at x 0..i-1, tagged TRUE unlike the real
            // entries, keeps the chart's x range at the full width.
            for (int i4 = 0; i4 < i; i4++) {
                arrayList2.add(new Entry((float) i4, 0.0f, Boolean.TRUE));
            }
            int length = i - fArr.length;
            BaseEntry highestEntry = null;
            BaseEntry lowestEntry = null;
            // Strict comparisons keep the first occurrence when several values tie for the maximum
            // or minimum.
            float f2 = -Float.MAX_VALUE;
            float f3 = Float.MAX_VALUE;
            for (int i5 = length; i5 < i; i5++) {
                float floatValue = fArr[i5 - length].floatValue();
                BaseEntry chartEntry3 = new Entry((float) i5, floatValue, Boolean.FALSE);
                arrayList.add(chartEntry3);
                if (f2 < floatValue) {
                    this.maxIndex = i5;
                    f2 = floatValue;
                    highestEntry = chartEntry3;
                }
                if (f3 > floatValue) {
                    this.minIndex = i5;
                    f3 = floatValue;
                    lowestEntry = chartEntry3;
                }
            }
            LineDataSet lineDataSet = new LineDataSet(arrayList, "");
            // A single point cannot form a line, so it is shown as a primary-coloured circle
            // instead of extreme icons.
            if (arrayList.size() == 1) {
                int color = ContextCompat.getColor(getContext(), io.bidmachine.R.color.colorPrimary);
                if (lineDataSet.mCircleColors == null) {
                    lineDataSet.mCircleColors = new ArrayList();
                }
                lineDataSet.mCircleColors.clear();
                lineDataSet.mCircleColors.add(Integer.valueOf(color));
                lineDataSet.mDrawCircles = true;
            } else {
                lineDataSet.mDrawCircles = false;
                if (highestEntry != null) {
                    highestEntry.mIcon = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }
                if (lowestEntry != null) {
                    lowestEntry.mIcon = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }
            }
            lineDataSet.mDrawIcons = true;
            lineDataSet.mMode = LineDataSet.Mode.HORIZONTAL_BEZIER;
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setColor(ContextCompat.getColor(getContext(), io.bidmachine.R.color.colorPrimary));

            lineDataSet.mDrawFilled = true;
            lineDataSet.mFillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_battery_usage_line_chart);
            lineDataSet.mAxisDependency = YAxis.AxisDependency.RIGHT;
            lineDataSet.mDrawValues = false;
            lineDataSet.mDrawVerticalHighlightIndicator = false;
            lineDataSet.mDrawHorizontalHighlightIndicator = false;
            LineDataSet lineDataSet2 = new LineDataSet(arrayList2, "");
            lineDataSet2.mDrawValues = false;
            lineDataSet2.mVisible = false;
            lineData = new LineData(new ILineDataSet[]{lineDataSet, lineDataSet2});
        } else {
            // Enough values: every value is plotted from x 0 with no padding or trimming, so a
            // longer history widens the x range beyond i slots.
            ArrayList arrayList3 = new ArrayList();
            this.maxIndex = 0;
            this.minIndex = 0;
            int i6 = 0;
            float f4 = Float.MAX_VALUE;
            float f5 = -Float.MAX_VALUE;
            BaseEntry highestEntry = null;
            BaseEntry lowestEntry = null;
            for (Float f6 : fArr) {
                float floatValue2 = f6.floatValue();
                BaseEntry chartEntry6 = new Entry((float) i6, floatValue2, Boolean.FALSE);
                arrayList3.add(chartEntry6);
                if (f5 < floatValue2) {
                    this.maxIndex = i6;
                    highestEntry = chartEntry6;
                    f5 = floatValue2;
                }
                if (f4 > floatValue2) {
                    this.minIndex = i6;
                    lowestEntry = chartEntry6;
                    f4 = floatValue2;
                }
                i6++;
            }
            if (highestEntry != null) {
                highestEntry.mIcon = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }
            if (lowestEntry != null) {
                lowestEntry.mIcon = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }
            LineDataSet lineDataSet3 = new LineDataSet(arrayList3, "");
            lineDataSet3.mDrawCircles = false;
            lineDataSet3.mDrawIcons = true;
            lineDataSet3.mMode = LineDataSet.Mode.HORIZONTAL_BEZIER;
            lineDataSet3.setLineWidth(1.5f);
            lineDataSet3.setColor(ContextCompat.getColor(getContext(), io.bidmachine.R.color.colorPrimary));

            lineDataSet3.mDrawFilled = true;
            lineDataSet3.mFillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_gradient_battery_usage_line_chart);
            lineDataSet3.mAxisDependency = YAxis.AxisDependency.RIGHT;
            lineDataSet3.mDrawValues = false;
            lineDataSet3.mDrawVerticalHighlightIndicator = false;
            lineDataSet3.mDrawHorizontalHighlightIndicator = false;
            lineData = new LineData(new ILineDataSet[]{lineDataSet3});
        }
        LOG.debug("drawLineChart");
        // The axis range comes from the real series at index 0, not from the zero padding.
        float yMax = lineData.getDataSetByIndex(0).getYMax();
        float yMin = lineData.getDataSetByIndex(0).getYMin();
        AxisBase axisRight = this.chart.getAxisRight();
        // The maximum is truncated to a whole hundred, then two hundreds of headroom are added:
        // yMax 250 gives (2 + 2) * 100 = 400. A non-positive maximum pins the top at 0.
        axisRight.setAxisMaximum(yMax <= 0.0f ? 0.0f : ((((int) yMax) / 100) + 2) * 100);
        List<LimitLine> limitLines = axisRight.mLimitLines;
        float axisMinimum;
        if (yMin >= 0.0f) {
            axisMinimum = 0.0f;
        } else {
            // Integer division truncates toward zero, so yMin -150 gives (-1 - 2) * 100 = -300;
            // any non-negative minimum starts the axis at 0.
            axisMinimum = ((((int) yMin) / 100) - 2) * 100;
        }
        axisRight.setAxisMinimum(axisMinimum);
        LimitLine limitLine = new LimitLine();
        limitLine.mLimit = 0.0f;
        limitLine.mLineWidth = 2.0f;
        limitLine.mLineColor = Color.rgb(237, 91, 91);
        limitLine.mTextStyle = Paint.Style.FILL_AND_STROKE;
        limitLine.mLabelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP;
        // The limit line sits at the axis minimum, drawing a baseline in the border colour along
        // the bottom of the chart.
        limitLine.mLimit = axisMinimum;
        limitLine.mLabel = "";
        limitLine.mLineColor = ContextCompat.getColor(getContext(), R.color.border_medium);
        limitLine.mLineWidth = Utils.convertDpToPixel(1.0f);
        // Clearing first keeps one limit line per update instead of adding another each time.
        limitLines.clear();
        limitLines.add(limitLine);
        if (limitLines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }
        // Data must be set before highlighting, because the single-highlight branch checks the
        // chart's data.
        this.chart.setData(lineData);
        int maxIndex = this.maxIndex;
        int minIndex = this.minIndex;
        // Equal indices, as with one point or all-equal values, need a single highlight. A null
        // highlight clears it when there are no data sets.
        if (maxIndex == minIndex) {
            Chart baseChart = this.chart;
            float x = maxIndex;
            if (baseChart.mData.getDataSetCount() <= 0) {
                baseChart.highlightValue((Highlight) null);
            } else {
                baseChart.highlightValue(new Highlight(x, 0));
            }
        } else {
            // Both highlights are written straight into the chart's fields, so the marker is drawn
            // at the maximum and the minimum of the real series, data set 0.
            Highlight[] highlightArr = {new Highlight((float) maxIndex, 0), new Highlight((float) minIndex, 0)};
            LineChart lineChart = this.chart;
            lineChart.mIndicesToHighlight = highlightArr;
            lineChart.setLastHighlighted(highlightArr);
            lineChart.invalidate();
        }
        invalidate();
    }

    /**
     * Stores the type only; call updateChart, or the composite view's refreshRightValue, to
     * redraw.
     */
    public void setRecordType(int i) {
        this.recordType = i;
    }

    public int getRecordType() {
        return this.recordType;
    }

    public void setContentType(int i) {
        this.contentType = i;
    }

    public int getContentType() {
        return this.contentType;
    }

    /**
     * Right-axis renderer that applies the axis's dash effect to the axis-line paint before each
     * draw.
     */
    public static final class DashedLineRenderer extends YAxisRenderer {

        public DashedLineRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
            super(viewPortHandler, yAxis, transformer);
        }

        @Override
        public final void renderAxisLine(Canvas canvas) {
            // The effect is read at draw time, so a later change to mAxisLineDashPathEffect shows
            // on the next draw; a null effect gives a solid line.
            DashPathEffect dashPathEffect = mYAxis.mAxisLineDashPathEffect;
            mAxisLinePaint.setPathEffect(dashPathEffect);
            super.renderAxisLine(canvas);
        }
    }
}
