/*
 * Compound chart card that inflates a layout with a subject line, two title/value/unit columns, a
 * chart container and a three-segment control, and keeps them in final fields. Selecting a segment
 * sets the container's record type and calls refreshRightValue. That method writes the matching
 * average from the BatteryHistory singleton into the right-hand value, then has the container
 * redraw from the same history. Callers choose what is charted with setLineChartContent; the other
 * setters only change text.
 */
package fancy.lib.batteryinfo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.batteryinfo.StringList;

import app.core2.Logger;

import app.core3.AppPrefs;

import battery.BatteryHistory;
import battery.BatteryMonitor;

import fancy.lib.networktraffic.ui.view.SegmentControl;

import fancybattery.clean.security.phonemaster.R;

import androidx.core.content.ContextCompat;

import update.LogCallback;

public class BatteryChartCompositeView extends LinearLayout implements SegmentControl.OnSegmentSelectedListener {
    public static final Logger LOG = new Logger("BatteryChartCompositeView");
    /**
     * Draws the line chart; its content type and record type decide which average
     * refreshRightValue reads.
     */
    public final BatteryInfoChartContainerView chartContainer;
    public final TextView leftTitleText;
    public final TextView leftUnitText;
    public final TextView leftValueText;
    public final TextView rightTitleText;
    public final TextView rightUnitText;
    public final TextView rightValueText;
    public final SegmentControl segmentControl;
    public final TextView subjectText;

    public BatteryChartCompositeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_battery_chart_composite, this);
        this.subjectText = inflate.findViewById(R.id.tv_subject);
        this.leftTitleText = inflate.findViewById(R.id.tv_title_1);
        this.leftValueText = inflate.findViewById(R.id.tv_value_1);
        this.leftUnitText = inflate.findViewById(R.id.tv_unit_1);
        this.rightTitleText = inflate.findViewById(R.id.tv_title_2);
        this.rightValueText = inflate.findViewById(R.id.tv_value_2);
        this.rightUnitText = inflate.findViewById(R.id.tv_unit_2);
        this.chartContainer = inflate.findViewById(R.id.v_chart_container);
        this.segmentControl = inflate.findViewById(R.id.v_segment_control);
        // The control reports selections back to this view through onSegmentSelected.
        this.segmentControl.setPadding(1.0F);
        this.segmentControl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_control));
        this.segmentControl.setListener(this);
        // Segment labels in order: indices 0, 1 and 2, which onSegmentSelected maps to record
        // types 0, 1 and 2.
        StringList arrayList = new StringList();
        arrayList.add(getResources().getString(R.string.one_min));
        arrayList.add(getResources().getString(R.string.one_hour));
        arrayList.add(getResources().getString(R.string.twenty_four_hours));
        this.segmentControl.setSegments(arrayList, new SegmentControl.SegmentStyle(ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn), ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_selected), ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first), ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first_selected), ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last), ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last_selected), ContextCompat.getColor(getContext(), R.color.text_light), ContextCompat.getColor(getContext(), R.color.text_main), 0), 1.0F);
    }

    public void setSubject(String str) {
        this.subjectText.setText(str);
    }

    public void setLeftTitle(String str) {
        this.leftTitleText.setText(str);
    }

    public void setLeftValue(String str) {
        this.leftValueText.setText(str);
    }

    public void setLeftUnit(String str) {
        this.leftUnitText.setText(str);
    }

    public void setRightTitle(String str) {
        this.rightTitleText.setText(str);
    }

    public void setRightValue(String str) {
        this.rightValueText.setText(str);
    }

    public void setRightUnit(String str) {
        this.rightUnitText.setText(str);
    }

    /**
     * Only stores the type and may hide the segments; the right value and chart change on the next
     * refreshRightValue call.
     */
    public void setLineChartContent(int i) {
        this.chartContainer.setContentType(i);
        // Content type 1 hides the segment control. Nothing here makes it visible again, so
        // switching back to another type keeps it hidden.
        if (i == 1) {
            this.segmentControl.setVisibility(View.GONE);
        }
    }

    /**
     * The container's current types drive the output. Content 0 shows the drain, charge or voltage
     * average, and content 1 shows the matching temperature average. Any other content type leaves
     * the text as it is but still redraws.
     */
    public final void refreshRightValue() {
        int recordType = this.chartContainer.getRecordType();
        int contentType = this.chartContainer.getContentType();
        if (contentType == 0) {
            BatteryHistory historyRecord = BatteryHistory.getInstance();
            float average;
            if (recordType == 0) {
                average = historyRecord.drainAverage;
            } else if (recordType == 1) {
                average = historyRecord.chargeAverage;
            } else if (recordType == 2) {
                average = historyRecord.voltageAverage;
            } else {
                // Record types outside 0..2 throw before the chart is redrawn.
                throw new IllegalArgumentException("Wrong record type");
            }
            // Formats to one decimal place in the default locale, so an average of 12.34 becomes
            // "12.3", or "12,3" where a comma is the decimal mark.
            setRightValue(String.format("%.1f", Float.valueOf(average)));
        } else if (contentType == 1) {
            BatteryHistory historyRecord2 = BatteryHistory.getInstance();
            float temperatureAverage;
            if (recordType == 0) {
                temperatureAverage = historyRecord2.drainTemperatureAverage;
            } else if (recordType == 1) {
                temperatureAverage = historyRecord2.chargeTemperatureAverage;
            } else if (recordType == 2) {
                temperatureAverage = historyRecord2.temperatureAverage;
            } else {
                throw new IllegalArgumentException("Wrong record type");
            }
            // The stored temperature average is converted to the unit saved in the app
            // preferences, the same setting the chart uses for its curve.
            float convertTemperature = BatteryMonitor.convertTemperature(temperatureAverage, AppPrefs.getTemperatureUnit(getContext()));

            setRightValue(String.format("%.1f", Float.valueOf(convertTemperature)));
        }
        // Runs on every path that does not throw, including content types other than 0 and 1.
        this.chartContainer.updateChart();
    }

    @Override
    public final void onSegmentSelected(int i) {
        LogCallback.logMessage("onSegmentSelected ", i, LOG);
        // An index outside 0..2 keeps the current record type but still redraws. The right value
        // is refreshed along with the chart.
        if (i != 0) {
            if (i == 1) {
                this.chartContainer.setRecordType(1);
            } else if (i == 2) {
                this.chartContainer.setRecordType(2);
            }
        } else {
            this.chartContainer.setRecordType(0);
        }
        refreshRightValue();
    }
}
