package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of cache keys.
 */
public final class Charsets {
    /**
     * The same UTF-8 charset as DigestConstants; cache keys must be encoded with it to match.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
