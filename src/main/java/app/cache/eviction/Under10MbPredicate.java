/*
 * Accepts a CacheFile2 smaller than 10 MiB (10485760 bytes), including zero-size files.
 */
package app.cache.eviction;

import videomodel.CacheFile2;

import java.util.function.Predicate;

public final class Under10MbPredicate implements Predicate {

    @Override
    public final boolean test(Object obj) {
        return ((CacheFile2) obj).size < 10485760;
    }
}
