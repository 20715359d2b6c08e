package app.ads2;

import app.core2.Logger;

/**
 * Logs a message followed by one value.
 */
public final class AdLogUtils {
    public static void logValue(String text, String value, Logger logger) {
        // No separator is added, so the text must end with its own.
        logger.debug(text + value);
    }
}
