package app.ui.expandable;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.group.GroupStore;

/**
 * Links the check state of children to the list: the groups and the adapter to refresh.
 */
public final class ExpandableBinder {
    public final GroupStore store;
    public final RecyclerView.Adapter adapter;

    /**
     * ExpandableAdapter passes its own store and itself, so both refer to the same groups.
     */
    public ExpandableBinder(GroupStore store, RecyclerView.Adapter adapter) {
        this.store = store;
        this.adapter = adapter;
    }
}
