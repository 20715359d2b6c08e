/*
 * Writes a package's measured size into the shared PackageSizeCache and announces the update on
 * the default EventBus, posting only the package name.
 */
package app.cleanup;

import p4.l_2;

import org.greenrobot.eventbus.EventBus;

public class CacheSizeCallback implements l_2.a_2
{
    public CacheSizeCallback()
    {
    }

    @Override
    public void invoke( Object obj )
    {
        u4.b_2 listener = (u4.b_2) obj;
    }

    public void saveSize( long size, String pkgName )
    {
        PackageSizeCache cache = PackageSizeCache.getInstance();
        // The cache's map is a plain HashMap, so writers serialize on the cache instance itself.
        synchronized ( cache )
        {
            cache.sizes.put( pkgName, size );
            EventBus bus = EventBus.getDefault();
            PackageSizeCache.PackageEntry entry = new PackageSizeCache.PackageEntry();
            entry.packageName = pkgName;
            bus.post( entry );
        }
    }
}
