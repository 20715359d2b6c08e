package cachekey;

import java.security.MessageDigest;

import digest.DigestKey;

import cache.CacheKey;

import app.identity.PackageIdentity;

/**
 * Cache key for a package by name; a null name adds nothing to the digest.
 */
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
        if(packageName != null)
            messageDigest.update(packageName.getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Compares only against PackageIdentity, and only by hash code, so differing names with
        // equal hashes count as equal.
        if(!(obj instanceof PackageIdentity)) return false;
        return packageName.hashCode() == ((PackageIdentity) obj).packageName.hashCode();
    }

    @Override
    public final int hashCode()
    {
        // Throws on a null name, unlike updateDigest.
        return packageName.hashCode();
    }
}
