/*
 * Tracks byte arrays as entries, each marked in use or free, with every release done under the
 * pool's lock. release looks for the entry holding the very same array, compared by reference and
 * not by content, and marks it free; an array that is not in the list is ignored. capacity only
 * sizes the list at creation.
 */
package app.servicestarter;

import java.util.ArrayList;
import java.util.Iterator;

public final class BufferPool {
    public final int capacity;
    public final ArrayList entries;

    public BufferPool(int capacity) {
        this.capacity = capacity;
        this.entries = new ArrayList(capacity);
    }

    public final synchronized void release(byte[] buffer) {
        Iterator iterator = this.entries.iterator();

        while(iterator.hasNext()) {
            BufferPool.BufferEntry entry;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                Object item = iterator.next();
                entry = (BufferPool.BufferEntry)item;
            } while(entry.buffer != buffer);

            entry.inUse = false;
            return;
        }

    }

    public static final class BufferEntry {
        public boolean inUse;
        public byte[] buffer;
    }
}
