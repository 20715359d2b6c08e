package app.ui.expandable;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.group.GroupStore;

import expandable.FlatItem;

/**
 * Opens and closes groups of an expandable list and tells the adapter which rows came or went:
 * select closes the group of a flat item, deselect opens it.
 */
public final class ExpandableSelector {
    public final GroupStore store;
    public final RecyclerView.Adapter adapter;

    public ExpandableSelector(GroupStore store, RecyclerView.Adapter adapter) {
        this.store = store;
        this.adapter = adapter;
    }

    public boolean isExpanded(int groupIndex) {
        return groupIndex >= 0 && groupIndex < store.expanded.length && store.expanded[groupIndex];
    }

    /** Closes the group. */
    public void select(FlatItem item) {
        int groupIndex = item.groupIndex;
        // A closed or out-of-range group is left as it is.
        if (!isExpanded(groupIndex)) {
            return;
        }
        int start = store.groupStartPosition(groupIndex);
        // The flag is cleared before notifying, so the adapter's count already lacks the rows when
        // RecyclerView asks.
        store.expanded[groupIndex] = false;
        // The header is redrawn so that its open or closed look updates.
        adapter.notifyItemChanged(start);
        int count = store.getExpandedChildCount(groupIndex);
        if (count > 0) {
            // Children sit right after their header; e.g. a header at 4 with 3 children removes
            // rows 5 to 7.
            adapter.notifyItemRangeRemoved(start + 1, count);
        }
    }

    /** Opens the group. */
    public void deselect(FlatItem item) {
        int groupIndex = item.groupIndex;
        // A group that is already open or out of range is left as it is.
        if (isExpanded(groupIndex) || groupIndex < 0 || groupIndex >= store.expanded.length) {
            return;
        }
        int start = store.groupStartPosition(groupIndex);
        // The flag is set before notifying, so the count already includes the new rows.
        store.expanded[groupIndex] = true;
        adapter.notifyItemChanged(start);
        int count = store.getExpandedChildCount(groupIndex);
        if (count > 0) {
            adapter.notifyItemRangeInserted(start + 1, count);
        }
    }

    public void toggle(FlatItem item) {
        if (isExpanded(item.groupIndex)) {
            select(item);
        } else {
            deselect(item);
        }
    }
}
