/*
 * Cache key identified by a package name. The name feeds a message digest and also defines
 * equality and hash code, so two keys for the same package match.
 */
package cachekey;

import java.security.MessageDigest;
import java.util.Objects;

import digest.DigestKey;

import cache.CacheKey;

public final class PackageNameKey implements DigestKey
{

    public final String packageName;

    public PackageNameKey(String packageName)
    {
        this.packageName = packageName;
    }

    @Override
    public final String getPackageName()
    {
        return packageName;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest)
    {
        // A null name adds nothing to the digest; non-null names are encoded with the cache key
        // charset.
        if(packageName != null)
            messageDigest.update(packageName.getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Compares against another PackageNameKey by name.
        if(!(obj instanceof PackageNameKey)) return false;
        // Null names compare equal to each other through Objects.equals.
        return Objects.equals(packageName, ((PackageNameKey) obj).packageName);
    }

    @Override
    public final int hashCode()
    {
        return packageName.hashCode();
    }
}
