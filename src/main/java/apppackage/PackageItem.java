/*
 * Describes one package by its label and package name, derives a grouping section key from the
 * label, and identifies the item by package name for equality, hashing and digests. The two
 * counters are mutable and start at zero.
 */
package apppackage;

import app.servicestarter.SortKeyUtils;

import java.security.MessageDigest;
import java.util.Locale;

public class PackageItem implements digest.DigestKey {
    public int sensitivePermissionCount = 0;
    public int permissionGroupMask = 0;

    public final String label;
    public final String packageName;
    public final String sectionKey;

    public PackageItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
        String section = SortKeyUtils.getSortKey(label.toUpperCase(Locale.getDefault()));
        // A sort key that does not start with a letter, such as "9LIVES", becomes "#9LIVES"; a
        // null key falls back to the raw label.
        if (section != null && !section.isEmpty() && !Character.isLetter(section.charAt(0))) {
            section = "#" + section;
        }
        this.sectionKey = section != null ? section : label;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PackageItem)) {
            return false;
        }

        // Equality and hashCode both rest on the package name's hash, so the two stay consistent
        // in hash-based collections.
        return packageName.hashCode() == ((PackageItem) obj).packageName.hashCode();
    }

    @Override
    public final int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        if (packageName != null) {
            // Only the package name feeds the digest, and a null name adds nothing.
            messageDigest.update(packageName.getBytes(cache.CacheKey.CHARSET));
        }
    }
}
