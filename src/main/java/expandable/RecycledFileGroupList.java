package expandable;

import java.util.HashSet;
import java.util.List;

/**
 * An expandable group of files (or other items) shown in the recycle-bin style lists; it keeps
 * which of its children are checked.
 */
public class RecycledFileGroupList<T> extends ExpandableGroup<T> {
    /** Indices of the checked children. */
    public final HashSet<Integer> checkedChildren = new HashSet<>();

    public RecycledFileGroupList(String title, List<T> items) {
        super(title, items);
    }

    /**
     * Checking an index twice keeps one entry. Unchecking an index that is not checked does
     * nothing.
     */
    public void setChecked(int childIndex, boolean checked) {
        if (checked) {
            checkedChildren.add(childIndex);
        } else {
            checkedChildren.remove(childIndex);
        }
    }
}
