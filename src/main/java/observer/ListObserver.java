package observer;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.recentapp.ui.RecentAppFragment;
import app.recentapp.ui.UsageChartConsumer;

/**
 * Redraws the screen time chart from each new list of usage sessions.
 */
public final class ListObserver implements Observer<Object> {
    public final RecentAppFragment fragment;

    public ListObserver(RecentAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Null draws an empty chart. The list is raw and unchecked, and a non-List value throws
        // ClassCastException.
        List records = value == null ? new ArrayList() : (List) value;
        fragment.withAppData(new UsageChartConsumer(fragment, records));
    }
}
