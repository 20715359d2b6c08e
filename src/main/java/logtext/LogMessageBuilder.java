package logtext;

/**
 * Starts a log line from three parts.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    /**
     * Returns the builder so callers can append more, as ErrorLog does.
     */
    public static StringBuilder of(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
