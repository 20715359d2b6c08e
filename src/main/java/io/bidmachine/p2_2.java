package io.bidmachine;

/**
 * The pending permission request of a PermissionItem: the util that made it (a) and the item (b).
 */
public final class p2_2 {
    /**
     * Both fields are final and untyped; readers cast them back, and neither is checked for null.
     */
    public final Object a;
    public final Object b;

    public p2_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
