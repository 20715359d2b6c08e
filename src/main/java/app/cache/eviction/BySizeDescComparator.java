/*
 * Orders CacheFile2 objects largest first by negating Long.compare on size. Equal sizes compare as
 * 0.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.Comparator;

public final class BySizeDescComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o2) {
        return -Long.compare(((CacheFile2) o).size, ((CacheFile2) o2).size);
    }
}
