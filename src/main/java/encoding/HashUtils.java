package encoding;

/**
 * Holder of the app's hidden key strings. The strings stay as they are stored: transform hands the
 * stored text back unchanged, so it is used as the key material itself.
 */
public final class HashUtils {
    public static final String secret = "";

    private HashUtils() {
    }

    /**
     * The secret argument is ignored; the result is always the encoded text itself.
     */
    public static String transform(String secret, String encoded) {
        return encoded;
    }
}
