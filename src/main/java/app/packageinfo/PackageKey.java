package app.packageinfo;

import java.security.MessageDigest;
import java.util.Objects;

import cache.CacheKey;

import digest.DigestKey;

/**
 * Digest key identified only by package name. equals and hashCode ignore cacheSize, label and
 * lastModified.
 */
public final class PackageKey implements DigestKey
{
    public final String packageName;

    public long cacheSize;

    public String label;

    public long lastModified;

    public PackageKey( String packageName )
    {
        this.packageName = packageName;
    }

    @Override
    public boolean equals( Object obj )
    {
        // A PackageKey whose name is null matches another PackageKey with a null name, because
        // Objects.hashCode gives 0 for both.
        return obj instanceof PackageKey && ( this == obj || Objects.hashCode( packageName ) == Objects.hashCode( ( (PackageKey) obj ).packageName ) );
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode( packageName );
    }

    @Override
    public void updateDigest( MessageDigest digest )
    {
        // A null name adds nothing to the digest.
        if ( null != packageName )
        {
            // Encodes the name with CacheKey.CHARSET so equal names always give the same digest
            // bytes.
            digest.update( packageName.getBytes( CacheKey.CHARSET ) );
        }
    }

    @Override
    public String getPackageName()
    {
        return packageName;
    }
}
