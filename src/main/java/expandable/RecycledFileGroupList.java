package expandable;

import java.util.List;

/**
 * An expandable group of files (or other items) shown in the recycle-bin style lists.
 */
public class RecycledFileGroupList<T> extends ExpandableGroup<T> {
    public RecycledFileGroupList(String title, List<T> items) {
        super(title, items);
    }
}
