package grouping;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Which groups of an expandable list are open; built for one group list and the adapter showing it,
 * so it is made again whenever the adapter gets new groups.
 */
public final class GroupExpandState<T> {
    public final List<T> groups;
    public final RecyclerView.Adapter adapter;
    public final boolean[] expanded;

    public GroupExpandState(List<T> groups, RecyclerView.Adapter adapter) {
        this.groups = groups;
        this.adapter = adapter;
        this.expanded = new boolean[groups == null ? 0 : groups.size()];
    }

    public boolean isExpanded(int groupIndex) {
        return groupIndex >= 0 && groupIndex < expanded.length && expanded[groupIndex];
    }

    public void setExpanded(int groupIndex, boolean isExpanded) {
        if (groupIndex >= 0 && groupIndex < expanded.length) {
            expanded[groupIndex] = isExpanded;
        }
    }

    /**
     * Flips a group's state and returns the new one.
     */
    public boolean toggle(int groupIndex) {
        boolean now = !isExpanded(groupIndex);
        setExpanded(groupIndex, now);
        return now;
    }
}
