package packageinfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import keys.DigestSource;

/**
 * An app in the notification cleaner's settings: its package, its name, and whether its
 * notifications are caught (interceptType 1) or left alone (0).
 */
public final class PackageItem implements DigestSource {
    public final String packageName;
    public String alias;
    public int interceptType;

    public PackageItem(String packageName) {
        // Must not be null, or updateDigest throws.
        this.packageName = packageName;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
        // Only the package name, as UTF-8, feeds the digest. Changes to alias or interceptType
        // leave it unchanged.
        digest.update(packageName.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
