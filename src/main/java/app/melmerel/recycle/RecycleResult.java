package app.melmerel.recycle;

import java.util.ArrayList;

public final class RecycleResult {
    public ArrayList files;
    public long size;

    // Always throws; instances are created through the int constructor.
    public RecycleResult() {
        throw null;
    }

    /**
     * Leaves files null and size 0 until the caller fills them.
     */
    public RecycleResult(int i) {}
}
