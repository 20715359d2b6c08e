/*
 * Holds counts, sizes, timestamps and path and package lists for one group of a fixed kind. As a
 * DigestSource it is represented by its first package name, which updateDigest hashes and
 * getPackageName returns.
 */
package app.scan3;

import digest.DigestConstants;

import java.security.MessageDigest;
import java.util.List;

import keys.DigestSource;

public final class PackageGroup implements DigestSource {
    public int fileCount;
    public boolean hidden;
    public long totalSize;
    public int level;
    public boolean selected;
    public int groupCount;
    public long lastSeen;
    public final int kind;
    public List<String> packageNames;
    public List<String> paths;
    public long firstSeen;

    public PackageGroup(int kind) {
        this.kind = kind;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        // A null or empty list adds nothing to the digest, and getPackageName then returns an
        // empty string.
        if (packageNames != null && !packageNames.isEmpty()) {
            digest.update(packageNames.get(0).getBytes(DigestConstants.CHARSET));
        }
    }

    @Override
    public String getPackageName() {
        if (packageNames != null && !packageNames.isEmpty()) {
            return packageNames.get(0);
        }
        return "";
    }
}
