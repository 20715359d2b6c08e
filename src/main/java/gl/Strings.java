package gl;

/**
 * Joins strings end to end.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * A null part is appended as "null"; no parts gives an empty string.
     */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
