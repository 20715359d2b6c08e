/*
 * Describes one installed package for lists and caches. Its identity rests on packageName:
 * hashCode and the digest use only that field, and the other fields are free-form details.
 * setTitle keeps the sort key in step with the title.
 */
package app.identity;

import app.servicestarter.SortKeyUtils;

import java.security.MessageDigest;
import java.util.Locale;

import cache.CacheKey;

import digest.DigestKey;

public final class PackageIdentity implements DigestKey {
    public final String packageName;
    public String sortKey;
    public String category;
    public String title;
    public String iconPath;
    public long sizeBytes;
    public String versionName;
    public long firstInstallTime;
    public String installerPackageName;

    public PackageIdentity(String packageName) {
        this.sortKey = "";
        this.packageName = packageName;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        if (this.packageName != null) {
            messageDigest.update(this.packageName.getBytes(CacheKey.CHARSET));
        }
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * A null title sets title to "" but leaves sortKey as it was. A non-null title is upper-cased
     * in the default locale before SortKeyUtils derives the key, and a null key becomes "". If
     * SortKeyUtils returns "2048", the stored key is "#2048".
     */
    public final void setTitle(String title) {
        if (title == null) {
            this.title = "";
        }
        else {
            this.title = title;
            String key = SortKeyUtils.getSortKey(title.toUpperCase(Locale.getDefault()));
            // Keys that do not start with a letter are grouped under "#".
            if (key != null && key.length() > 0 && !Character.isLetter(key.charAt(0))) {
                key = "#".concat(key);
            }
            if (key != null) {
                this.sortKey = key;
            }
            else {
                this.sortKey = "";
            }
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof PackageIdentity)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        return this.packageName.hashCode() == ((PackageIdentity)object).packageName.hashCode();
    }

    @Override
    public final int hashCode() {
        return this.packageName.hashCode();
    }
}
