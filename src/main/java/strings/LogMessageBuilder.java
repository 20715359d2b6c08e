package strings;

/**
 * Starts a log message from three pieces, to be appended to.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder concat(String a, String b, String c) {
        // A null piece is appended as the text "null".
        return new StringBuilder().append(a).append(b).append(c);
    }
}
