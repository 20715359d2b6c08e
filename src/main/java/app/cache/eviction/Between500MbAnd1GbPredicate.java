/*
 * Accepts a CacheFile2 whose size lies in [500 MiB, 1 GiB), using 1073741824 = 1024 × 1024 × 1024
 * bytes.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Between500MbAnd1GbPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        long size = ((CacheFile2) obj).size;
        return size >= 524288000 && size < 1073741824;
    }
}
