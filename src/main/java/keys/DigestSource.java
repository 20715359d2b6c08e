package keys;

import java.security.MessageDigest;

/**
 * Something that feeds its identity into a digest, such as a cache key.
 */
public interface DigestSource {
    /**
     * Adds this object's identity to the given digest; what makes up that identity is up to each
     * implementation.
     */
    void updateDigest(MessageDigest digest);

    String getPackageName();
}
