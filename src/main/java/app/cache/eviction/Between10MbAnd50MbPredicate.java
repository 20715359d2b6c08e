/*
 * Accepts a CacheFile2 whose size lies in [10 MiB, 50 MiB), using 10485760 = 10 × 1024 × 1024
 * bytes.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Between10MbAnd50MbPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        long size = ((CacheFile2) obj).size;
        return size >= 10485760 && size < 52428800;
    }
}
