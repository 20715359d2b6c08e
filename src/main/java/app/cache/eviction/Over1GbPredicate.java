/*
 * Accepts a CacheFile2 of at least 1 GiB (1073741824 bytes), with no upper size limit.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Over1GbPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return ((CacheFile2) obj).size >= 1073741824L;
    }
}
