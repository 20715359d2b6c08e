package text;

/**
 * Shorthand for starting a StringBuilder.
 */
public final class StringBuilders {

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
