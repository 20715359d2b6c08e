package chart;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.recentapp.entry.AppUsageEntry;
import app.recentapp.ui.RecentAppFragment;
import app.ui.scroll.DisplayUtils;

/**
 * Shows the per-app screen time list: apps by time, most used first, each bar relative to the most
 * used app, with the total time; the empty view when no app was used.
 */
public final class ChartObserver implements Observer<Object> {
    public final RecentAppFragment fragment;

    public ChartObserver(RecentAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List<AppUsageEntry> entries = new ArrayList<>();
        // A null value counts as no usage and shows the empty view.
        if (value != null) {
            for (Object item : (List) value) {
                entries.add((AppUsageEntry) item);
            }
        }
        Collections.sort(entries, new Comparator<AppUsageEntry>() {
            @Override
            public int compare(AppUsageEntry a, AppUsageEntry b) {
                // b before a sorts most used first.
                return Long.compare(b.usageTime, a.usageTime);
            }
        });
        long total = 0;
        for (AppUsageEntry entry : entries) {
            total += entry.usageTime;
        }
        // This is the largest usage time, kept at least 1 even with no entries or with all-zero
        // times, because the bars are measured against it. For example, 1,800,000 and 600,000 ms
        // give startTime 1,800,000 and a total of 2,400,000.
        fragment.startTime = entries.isEmpty() ? 1 : Math.max(1, entries.get(0).usageTime);
        fragment.totalTimeText.setText(DisplayUtils.formatDuration(total));
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.contentView.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets a fresh copy.
        fragment.appAdapter.submitList(new ArrayList<Object>(entries));
    }
}
