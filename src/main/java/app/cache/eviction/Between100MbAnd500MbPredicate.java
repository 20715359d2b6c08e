/*
 * Accepts a CacheFile2 whose size lies in [100 MiB, 500 MiB), using 104857600 = 100 × 1024 × 1024
 * bytes.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Between100MbAnd500MbPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        long size = ((CacheFile2) obj).size;
        return size >= 104857600 && size < 524288000;
    }
}
