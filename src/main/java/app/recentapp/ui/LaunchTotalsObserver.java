/*
 * Receives the full launch list for RecentAppLaunchFragment and stores it in the fragment's items.
 * It then shows the total, foreground and background launch sums and re-applies the current tab,
 * so the list reflects the new data.
 */
package app.recentapp.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.recentapp.entry.AppLaunchRecord;

public final class LaunchTotalsObserver implements Observer {
    public final RecentAppLaunchFragment fragment;
    public final TextView totalText;
    public final TextView foregroundText;
    public final TextView backgroundText;

    public LaunchTotalsObserver(RecentAppLaunchFragment fragment, TextView totalText, TextView foregroundText, TextView backgroundText) {
        this.fragment = fragment;
        this.totalText = totalText;
        this.foregroundText = foregroundText;
        this.backgroundText = backgroundText;
    }

    @Override
    public final void onChanged(Object obj) {
        List data = (List) obj;
        RecentAppLaunchFragment fragment = this.fragment;
        ArrayList arrayList = fragment.items;
        // items is the source that selectTab filters, so it must be replaced before selectTab runs
        // at the end.
        arrayList.clear();
        arrayList.addAll(data);
        int count = arrayList.size();
        int totalLaunch = 0;
        int sum = 0;
        // Example: records with foreground/background counts of 2/1 and 0/4 give a total of 7,
        // foreground 2 and background 5; an empty list shows 0 in all three.
        for (int i = 0; i < count; i++) {
            AppLaunchRecord record = (AppLaunchRecord) arrayList.get(i);
            totalLaunch += record.foregroundCount;
            sum += record.backgroundCount;
        }
        this.totalText.setText(String.valueOf(totalLaunch + sum));
        this.foregroundText.setText(String.valueOf(totalLaunch));
        this.backgroundText.setText(String.valueOf(sum));
        fragment.selectTab(fragment.filterMode);
    }
}
