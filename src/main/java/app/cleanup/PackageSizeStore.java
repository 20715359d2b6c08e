/*
 * Singleton map from package name to size. Each write is broadcast as a SizeRecord that carries
 * both the name and the size, so subscribers need no lookup.
 */
package app.cleanup;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PackageSizeStore
{
    public static volatile PackageSizeStore instance;

    public final HashMap sizes = new HashMap();

    public static final class SizeRecord
    {
        public String packageName;

        public long size;
    }

    public static PackageSizeStore getInstance()
    {
        if ( instance == null )
        {
            synchronized ( PackageSizeStore.class )
            {
                if ( instance == null )
                {
                    instance = new PackageSizeStore();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the store, so concurrent writers never corrupt the HashMap. The event is
     * posted while the lock is still held.
     */
    public synchronized void putSize( long size, String packageName )
    {
        this.sizes.put( packageName, size );
        EventBus bus = EventBus.getDefault();
        SizeRecord record = new SizeRecord();
        record.packageName = packageName;
        record.size = size;
        bus.post( record );
    }

    // Returns -2 when no size is known for the package
    public long getSize( String packageName )
    {
        Long size;
        // An absent key gives -2, a key mapped to null gives -2, and otherwise the stored Long is
        // unboxed, for example 4096 gives 4096.
        return ( !this.sizes.containsKey( packageName ) || ( size = (Long) this.sizes.get( packageName ) ) == null ) ? -2L : size;
    }
}
