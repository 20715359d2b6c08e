/*
 * Lazily created singleton that maps package names to Long sizes. CacheSizeCallback fills the map,
 * and readers query it through getSize.
 */
package app.cleanup;

import java.util.HashMap;

public class PackageSizeCache
{
    public static volatile PackageSizeCache instance;

    public final HashMap sizes = new HashMap();

    public static PackageSizeCache getInstance()
    {
        if ( instance == null )
        {
            synchronized ( PackageSizeCache.class )
            {
                if ( instance == null )
                {
                    instance = new PackageSizeCache();
                }
            }
        }
        return instance;
    }

    // Returns -2 when no size is known for the package
    public long getSize( String packageName )
    {
        Long size;
        // A key present with a null value also falls through to -2.
        if ( sizes.containsKey( packageName ) )
        {
            size = (Long) sizes.get( packageName );
            if ( size != null )
            {
                return size.longValue();
            }
        }
        return -2L;
    }

    /**
     * EventBus payload that carries only the package name; readers look up the size with getSize.
     */
    public static final class PackageEntry
    {
        public String packageName;
    }
}
