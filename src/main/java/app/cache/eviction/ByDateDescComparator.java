/*
 * Orders CacheFile2 objects newest first by negating Long.compare on lastModified. Equal times
 * compare as 0.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.Comparator;

public final class ByDateDescComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return -Long.compare(((CacheFile2) o).lastModified, ((CacheFile2) o1).lastModified);
    }
}
