/*
 * Creates one shared Logger when the class loads, tagged with this class's simple name.
 */
package device;

import app.core2.Logger;

public final class AppLogger {
    public static final Logger logger;

    static {
        String simpleName = AppLogger.class.getSimpleName();
        logger = new Logger(simpleName);
    }
}
