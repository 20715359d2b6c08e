/*
 * Type 0 item identified by packageName: equals and hashCode use only that name, and the
 * DigestSource methods expose it. updateDigest feeds the name's bytes, encoded in
 * DigestConstants.CHARSET, to the digest.
 */
package app.itemmodel;

import digest.DigestConstants;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Objects;

import keys.DigestSource;

public final class PackageItem extends BaseItem implements DigestSource {

    public final String packageName;
    /**
     * Starts as an empty list but is not final, so it can be replaced.
     */
    public ArrayList children;

    public PackageItem(String packageName) {
        super(0);
        this.packageName = packageName;
        this.children = new ArrayList();
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        String s = this.packageName;
        // A null name adds nothing, leaving the digest unchanged.
        if (s != null) {
            digest.update(s.getBytes(DigestConstants.CHARSET));
        }
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PackageItem)) return false;
        PackageItem that = (PackageItem) other;
        return Objects.equals(this.packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.packageName);
    }
}
