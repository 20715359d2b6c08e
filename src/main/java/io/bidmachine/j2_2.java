package io.bidmachine;

/**
 * The app's holder (not BidMachine code) of the browser home view for its shortcut list.
 */
public final class j2_2 {
    public final Object a;

    /**
     * Keeps the given object as it is; no copy or check is made.
     */
    public j2_2(Object a) {
        this.a = a;
    }
}
