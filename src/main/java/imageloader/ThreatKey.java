package imageloader;

import java.security.MessageDigest;

/**
 * A threat whose app icon the image loader shows; the key is the app's package.
 */
public interface ThreatKey {
    /** Adds the key's identity to the digest of the image cache key. */
    void updateDigest(MessageDigest messageDigest);

    /**
     * Package of the app whose icon is loaded for this threat.
     */
    String getPackageName();
}
