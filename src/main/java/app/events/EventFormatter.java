package app.events;

/**
 * Builds format specifiers.
 */
public final class EventFormatter {

    /**
     * Appends the width and the conversion to the builder and returns the whole specifier, so
     * "%0", 32 and "X" give "%032X".
     */
    public static String appendWidthFormat(int width, String conversion, StringBuilder builder) {
        // The width follows whatever prefix the builder holds. The builder itself is changed.
        builder.append(width);
        builder.append(conversion);
        return builder.toString();
    }
}
