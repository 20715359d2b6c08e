package app.ui.group;

import expandable.ExpandableGroup;
import expandable.FlatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an expandable list and which of them are open, with the mapping between a flat
 * list position (group headers and the children of open groups) and a group/child index.
 */
public final class GroupStore {
    public List groups;
    public boolean[] expanded;

    public GroupStore(List groups) {
        setGroups(groups);
    }

    /** Replaces the groups; all start closed. */
    public void setGroups(List groups) {
        setGroups(groups, false);
    }

    /** Replaces the groups; with keepExpandState and as many groups as before, open ones stay open. */
    public void setGroups(List groups, boolean keepExpandState) {
        // null is treated as an empty list, so groups is never null.
        List newGroups = groups != null ? groups : new ArrayList();
        boolean[] newExpanded = new boolean[newGroups.size()];
        // Open states carry over by index only when the group count is unchanged; otherwise every
        // group starts closed.
        if (keepExpandState && expanded != null && expanded.length == newExpanded.length) {
            System.arraycopy(expanded, 0, newExpanded, 0, expanded.length);
        }
        this.groups = newGroups;
        this.expanded = newExpanded;
    }

    private int childCount(int groupIndex) {
        List items = ((ExpandableGroup) groups.get(groupIndex)).items;
        // A group whose items are null counts as having no children.
        return items == null ? 0 : items.size();
    }

    private int visibleCount(int groupIndex) {
        // Each group shows one header row plus its children only when open; an index past expanded
        // counts as closed.
        return 1 + (groupIndex < expanded.length && expanded[groupIndex] ? childCount(groupIndex) : 0);
    }

    /** Group headers plus the children of open groups. */
    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += visibleCount(i);
        }
        return count;
    }

    /** What is at a flat position: a group header (child index -1) or a child. */
    public FlatItem getFlatItem(int flatPosition) {
        int pos = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int count = visibleCount(i);
            // For example, with group 0 open with 2 children and group 1 closed, positions 0 to 3
            // are header 0, child 0/0, child 0/1, header 1.
            if (pos == 0) {
                return new FlatItem(FlatItem.GROUP, i, -1);
            }
            if (pos < count) {
                return new FlatItem(FlatItem.CHILD, i, pos - 1);
            }
            pos -= count;
        }
        // Positions at or past getVisibleItemCount end up here.
        throw new IndexOutOfBoundsException("Unknown flat position: " + flatPosition);
    }

    public FlatItem getUnflattenedPosition(int flatPosition) {
        return getFlatItem(flatPosition);
    }

    /** The flat position of the group's header. */
    public int groupStartPosition(int groupIndex) {
        int pos = 0;
        // This sums the rows of all earlier groups; e.g. group 0 open with 2 children puts group
        // 1's header at 3.
        for (int i = 0; i < groupIndex; i++) {
            pos += visibleCount(i);
        }
        return pos;
    }

    /** The flat position of the group's header, or -1 when it is not in the list. */
    public int getFlatPosition(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index < 0 ? -1 : groupStartPosition(index);
    }

    public int getExpandedChildCount(int groupIndex) {
        // This counts every child whether the group is open or not, i.e. the rows that come or go
        // when it toggles.
        return childCount(groupIndex);
    }
}
