package expandable;

import java.util.List;

/**
 * A titled group of items in an expandable list.
 */
public class ExpandableGroup<T> {
    public final String title;
    public final List<T> items;
    /** Same list as items. */
    public final List<T> children;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
        // Same list object as items, so a change through either name shows in both.
        this.children = items;
    }

    public T getItem(int index) {
        // A null list or an out-of-range index gives null instead of throwing.
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }
}
