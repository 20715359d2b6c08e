package p2;

/**
 * Joins two pieces of text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String a, String b) {
        // A null argument becomes the text "null": concat(null, "x") gives "nullx".
        return a + b;
    }
}
