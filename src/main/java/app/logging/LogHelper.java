package app.logging;

import app.core2.Logger;

/**
 * Debug-logs a message made of a text and a value on the given logger.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(StringBuilder builder, Object value, Logger logger) {
        // The caller's builder keeps the appended value.
        builder.append(value);
        logger.debug(builder.toString());
    }

    public static void log(String text, Object value, Logger logger) {
        // A null value prints as "null".
        logger.debug(text + value);
    }

    public static void logConcat(String text, Object value, Logger logger) {
        // This and the methods below only pass through to log.
        log(text, value, logger);
    }

    public static void logCount(String text, Object count, Logger logger) {
        log(text, count, logger);
    }

    public static void logWithValue(String text, Object value, Logger logger) {
        log(text, value, logger);
    }

    public static void logMessage(String text, Object value, Logger logger) {
        log(text, value, logger);
    }

    public static void debug(String text, Object value, Logger logger) {
        log(text, value, logger);
    }
}
