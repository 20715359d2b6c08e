/*
 * Holds a count, timestamp and untyped file list in final fields; constructor order is count,
 * timestamp, list.
 */
package app.melmerel.recycle;

import java.util.ArrayList;

public final class RecycleBatch {
    public final int count;
    public final ArrayList files;
    public final long timestamp;

    public RecycleBatch(int i, long j, ArrayList arrayList) {
        this.count = i;
        this.files = arrayList;
        this.timestamp = j;
    }
}
