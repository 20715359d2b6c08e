package expandable;

/**
 * One row of an expandable list flattened for an adapter: a group header (type GROUP) or a child
 * (type CHILD) with its group index and, for a child, its index in the group.
 */
public final class FlatItem {
    /**
     * These are the only two row types.
     */
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int type;
    public final int groupIndex;
    public final int childIndex;
    /** Same as groupIndex. */
    public final int groupPos;
    /** Same as childIndex. */
    public final int childPos;
    /** The same indices under the names other adapters use. */
    public final int groupPosition;
    public final int childPosition;
    public final int group;
    public final int child;

    /**
     * All the alias fields copy the two indices once. Being final, they never drift apart. For a
     * GROUP row, childIndex is whatever the caller passed.
     */
    public FlatItem(int type, int groupIndex, int childIndex) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.groupPos = groupIndex;
        this.childPos = childIndex;
        this.groupPosition = groupIndex;
        this.childPosition = childIndex;
        this.group = groupIndex;
        this.child = childIndex;
    }
}
