/*
 * Accepts a CacheFile2 whose size lies in [50 MiB, 100 MiB), using 52428800 = 50 × 1024 × 1024
 * bytes.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Between50MbAnd100MbPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        long size = ((CacheFile2) obj).size;
        return size >= 52428800 && size < 104857600;
    }
}
