/*
 * Binder callback that receives one package's storage stats and then releases the waiting thread
 * through the latch. The summed size is saved only when the total is positive.
 */
package app.cleanup;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

public final class PackageStatsObserver extends IPackageStatsObserver.Stub
{
    public final CountDownLatch doneLatch;

    public final CacheSizeCallback callback;

    public final String packageName;

    public PackageStatsObserver( CountDownLatch doneLatch, CacheSizeCallback callback, String packageName )
    {
        this.doneLatch = doneLatch;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public void onGetStatsCompleted( PackageStats pStats, boolean succeeded )
    {
        // Counted down first, so the waiting thread can resume before the size below is saved.
        doneLatch.countDown();

        // Adds the code, data and both cache sizes, not only the caches. Example: cache 10, code
        // 100, data 50 and zero external sizes give 160.
        long cacheSize = 0L;
        cacheSize += pStats.cacheSize;
        cacheSize += pStats.externalCacheSize;
        cacheSize += pStats.codeSize;
        cacheSize += pStats.dataSize;
        cacheSize += pStats.externalDataSize;
        // A zero total is never stored, so the size lookups keep returning -2 for that package.
        if ( cacheSize > 0 )
        {
            callback.saveSize( cacheSize, packageName );
        }
    }
}
