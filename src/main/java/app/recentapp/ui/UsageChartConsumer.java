/*
 * Builds the bar chart of a RecentAppFragment from a record list given at construction. accept
 * receives the ToolPageView presenter and reads its storage LiveData as a range code. Code 1 plots
 * per-minute values, 2 and 3 sum usage per hour of day, and 4 and 5 plot one bar per record by day
 * offset. Each range sets its own x-axis formatter; an empty result clears and hides the chart,
 * otherwise one data set without value labels is shown.
 */
package app.recentapp.ui;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import aggregation.UsageMapReducer;

import app.toolpage.ToolPageView;

import callback.ResultConsumer;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import io.bidmachine.R;

import app.recentapp.entry.DailyUsageEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class UsageChartConsumer implements ResultConsumer {
    public final RecentAppFragment fragment;
    /**
     * Records for the current range: range 1 passes them to UsageMapReducer, while ranges 2 to 5
     * cast each one to DailyUsageEntry.
     */
    public final List records;

    public UsageChartConsumer(RecentAppFragment fragment, List records) {
        this.fragment = fragment;
        this.records = records;
    }

    @Override
    public final void accept(Object obj) {
        RecentAppFragment fragment = this.fragment;
        List entries = this.records;
        Integer toggle = (Integer) ((ToolPageView) obj).getStorageLiveData().getValue();
        // The range value must already be set; a null throws NullPointerException here. Any code
        // other than 1 to 5 leaves barEntries empty, which hides the chart.
        Objects.requireNonNull(toggle);
        int statsToggle = toggle;
        ArrayList barEntries = new ArrayList<>();
        if (statsToggle == 1) {
            // per-minute stats of the last hour
            fragment.barChart.getXAxis().setValueFormatter(new DurationAxisFormatter());
            Object result = new HashMap<>();
            UsageMapReducer logReducer = new UsageMapReducer();

            // Folds the records into one map of epoch minute to value, starting from an empty
            // HashMap.
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                result = logReducer.apply(result, iterator.next());
            }
            HashMap<Long, Integer> map = (HashMap<Long, Integer>) result;
            if (!map.isEmpty()) {
                // When there is any data, every epoch minute of the last hour that is missing from
                // the map gets a 0, so gaps show as empty bars. With now at epoch minute 120,
                // minutes 60 through 119 are filled.
                long curMin = (System.currentTimeMillis() - 3600000) / 1000 / 60;
                long endMin = System.currentTimeMillis() / 1000 / 60;
                while (curMin < endMin) {
                    if (!map.containsKey(curMin)) {
                        map.put(curMin, 0);
                    }
                    curMin++;
                }
            }
            Iterator iterator2 = map.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry3 = (Map.Entry) iterator2.next();
                // Keys are epoch minutes; multiplying by 60000 gives milliseconds, and x becomes
                // the local minute of the day, so 14:05 gives 845.
                long longValue = ((Long) entry3.getKey()).longValue() * 60000;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longValue);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                float minuteOfDay = ((hour * 60) + calendar.get(Calendar.MINUTE));
                float seconds = ((Integer) entry3.getValue()).intValue();
                barEntries.add(new BarEntry(minuteOfDay, seconds));
            }
            // Sorted by x ascending because HashMap order is arbitrary; a bar at 23:59 (1439)
            // therefore lands after one at 00:00 (0).
            Collections.sort(barEntries, new BarEntryYComparator());
        } else if (statsToggle == 2 || statsToggle == 3) {
            // group entries by hour of day
            fragment.barChart.getXAxis().setValueFormatter(new HourAxisFormatter());
            HashMap<Integer, List<DailyUsageEntry>> map = new HashMap<>();
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                DailyUsageEntry entry = (DailyUsageEntry) iterator.next();
                long longValue = entry.timestamp;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(longValue);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Entries are bucketed by the local hour of their timestamp, and the list is
                // created on the first entry for that hour.
                List list = map.get(Integer.valueOf(hour));
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(entry);
                map.put(Integer.valueOf(hour), list);
            }
            // With any data present, all 24 hours get a key (empty ones get an empty list), so
            // each hour yields a bar, of height 0 if empty.
            if (!map.isEmpty()) {
                for (int i = 0; i < 24; i++) {
                    if (!map.containsKey(i)) {
                        map.put(Integer.valueOf(i), Collections.emptyList());
                    }
                }
            }

            for (Map.Entry entry2 : map.entrySet()) {
                float hour = ((Integer) entry2.getKey()).intValue();
                Long total = 0L;
                // The hour's bar is the sum of its usageTime values, so 300 and 120 give 420.
                for (Object usage : (Collection) entry2.getValue()) {
                    total = total + ((DailyUsageEntry) usage).usageTime;
                }
                float duration = total.longValue();
                barEntries.add(new BarEntry(hour, duration));
            }
        } else if (statsToggle == 4 || statsToggle == 5) {
            // one bar per day of the last 31 days
            long baseTime = System.currentTimeMillis() - 2678400000L;
            fragment.barChart.getXAxis().setValueFormatter(new DateAxisFormatter(baseTime));

            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                DailyUsageEntry entry2 = (DailyUsageEntry) iterator.next();
                // x is the whole-day offset from baseTime, rounded to the nearest day: a timestamp
                // 2.5 days after it gives 3, and one 1.4 days after it gives 1.
                float day = Math.round((float) (entry2.timestamp - baseTime) * 1.0f / 8.64E7f);
                float duration = entry2.usageTime;
                barEntries.add(new BarEntry(day, duration));
            }
        }

        if (barEntries.isEmpty()) {
            // reset the chart's data and highlight state
            BarChart chart = fragment.barChart;
            chart.clear();
            chart.invalidate();
            fragment.barChart.setVisibility(View.GONE);
        } else {
            fragment.barChart.setVisibility(View.VISIBLE);
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setColor(fragment.getResources().getColor(R.color.colorPrimary));
            set.setDrawValues(false);
            List<IBarDataSet> sets = Collections.singletonList((IBarDataSet) set);
            // The data computes its min and max from the set.
            BarData barData = new BarData(sets);
            // Each bar takes 0.85 of one x unit, leaving a 0.15 gap between neighbours that are
            // one unit apart.
            barData.setBarWidth(0.85f);

            fragment.barChart.setData(barData);
        }
        // Fitting bars pads the x range by half a bar width so the outer bars are drawn whole;
        // notifyDataSetChanged and invalidate then recompute and redraw the chart.
        fragment.barChart.setFitBars(true);
        fragment.barChart.notifyDataSetChanged();
        fragment.barChart.invalidate();
    }
}
