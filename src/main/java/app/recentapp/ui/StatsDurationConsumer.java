/*
 * Receives the ToolPageView presenter and subscribes a RecentAppFragment to three of its LiveData
 * streams: range changes go to DurationTotalObserver, battery data to ChartObserver and app data
 * to ListObserver.
 */
package app.recentapp.ui;

import android.widget.TextView;

import app.toolpage.ToolPageView;

import callback.ResultConsumer;

import chart.ChartObserver;

import observer.ListObserver;

public final class StatsDurationConsumer implements ResultConsumer {

    public final RecentAppFragment fragment;
    public final TextView durationText;

    public StatsDurationConsumer(RecentAppFragment fragment, TextView durationText) {
        this.fragment = fragment;
        this.durationText = durationText;
    }

    @Override
    public final void accept(Object obj) {
        ToolPageView toolPageView = (ToolPageView) obj;
        RecentAppFragment fragment = this.fragment;
        // All three use the fragment's view lifecycle owner, so accept must run while the
        // fragment's view exists.
        toolPageView.getStorageLiveData().observe(fragment.getViewLifecycleOwner(), new DurationTotalObserver(fragment, durationText));
        toolPageView.getBatteryLiveData().observe(fragment.getViewLifecycleOwner(), new ChartObserver(fragment));
        toolPageView.getAppLiveData().observe(fragment.getViewLifecycleOwner(), new ListObserver(fragment));
    }
}
