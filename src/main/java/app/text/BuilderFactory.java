package app.text;

/**
 * Shorthand for starting a StringBuilder.
 */
public final class BuilderFactory {

    public static StringBuilder create(String start) {
        // The builder starts with the text of start; a null start throws.
        return new StringBuilder(start);
    }
}
