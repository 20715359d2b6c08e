package digest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Shared settings for digest keys.
 */
public final class DigestConstants {
    /**
     * Key text must always be encoded with this charset so the same key gives the same digest.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private DigestConstants() {
    }
}
