package app.logging;

import app.core2.Logger;

/**
 * Holds a [Logger] named after the simple name of this class.
 */
public final class LogHolder {
    /**
     * Created once when the class loads and shared by every caller; the tag is the literal simple
     * name "LogHolder".
     */
    public static final Logger log = new Logger(LogHolder.class.getSimpleName());
}
