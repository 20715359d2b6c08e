package app.core2;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's logger. A logger has a name (a tag given directly, or the tag registered for a class
 * with {@link #registerTag}, else the class's simple name) and writes to android.util.Log under
 * the app-wide log tag once the logcat appender is enabled. Levels follow android.util.Log:
 * 2 verbose, 3 debug, 4 info, 5 warn, 6 error; a message is written when its level is at least
 * {@link #logLevel}.
 */
public class Logger {

    public static final String DEFAULT_TAG = "Logger";
    public static final String defaultTag = DEFAULT_TAG;
    public static final String tag = DEFAULT_TAG;
    public static final String TAG = DEFAULT_TAG;

    /**
     * The default 4 drops debug and verbose messages until setLogLevel lowers it.
     */
    public static volatile int logLevel = 4;
    private static volatile boolean debuggable = false;
    /**
     * False until enableLogcatAppender is called, so nothing is written before that, whatever the
     * level.
     */
    private static volatile boolean logcatEnabled = false;
    private static volatile String logTag = DEFAULT_TAG;

    private static final ConcurrentHashMap<String, String> registeredTags = new ConcurrentHashMap<>();

    private final String name;
    private final Class<?> ownerClass;

    /**
     * A logger named directly never uses registered tags; only forClass and its aliases do.
     */
    public Logger(String name) {
        this.name = name;
        this.ownerClass = null;
    }

    private Logger(Class<?> cls) {
        this.name = cls.getSimpleName();
        this.ownerClass = cls;
    }

    // ---- configuration ----

    /** Binds a class to its (encoded) tag; loggers made for the class log under it. */
    public static void registerTag(Class<?> cls, String encodedTag) {
        if (cls != null && encodedTag != null) {
            // Keyed by full class name. A later registration for the same class replaces the
            // earlier one.
            registeredTags.put(cls.getName(), encodedTag);
        }
    }

    public static String createTag(String tagName) {
        return tagName;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setDebuggable() {
        debuggable = true;
    }

    public static void setLogTag(String newTag) {
        // A null tag is ignored and the current tag is kept.
        if (newTag != null) {
            logTag = newTag;
        }
    }

    public static void enableLogcatAppender() {
        logcatEnabled = true;
    }

    // ---- factories ----

    public static Logger forClass(Class<?> cls) {
        return new Logger(cls);
    }

    public static Logger create(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger getLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger createLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger fromClass(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger of(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger forName(String name) {
        return new Logger(name);
    }

    /** Logs {@code prefix + value} at debug level on the given logger. */
    public static void logConcat(String prefix, Object value, Logger logger) {
        // The concatenation happens before the level check, even when debug messages are dropped.
        logger.debug(prefix + value);
    }

    // ---- instance logging ----

    public String getName() {
        if (ownerClass != null) {
            // Looked up on every write, so a tag registered after the logger was made still
            // applies.
            String registered = registeredTags.get(ownerClass.getName());
            if (registered != null) {
                return registered;
            }
        }
        return name;
    }

    public void debug(String msg) {
        write(Log.DEBUG, msg, null);
    }

    public void debug(String msg, Throwable t) {
        write(Log.DEBUG, msg, t);
    }

    public void info(String msg) {
        write(Log.INFO, msg, null);
    }

    public void info(String msg, Throwable t) {
        write(Log.INFO, msg, t);
    }

    public void warn(String msg) {
        write(Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable t) {
        write(Log.WARN, msg, t);
    }

    public void error(String msg) {
        write(Log.ERROR, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    public void warnWithCause(String msg, Throwable t) {
        warn(msg, t);
    }

    public void errorWithCause(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    /** Short form of debug. */
    public void c(String msg) {
        write(Log.DEBUG, msg, null);
    }

    /** Short form of error. */
    public void d(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    /** Short form of error. */
    public void e(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    /** Short form of info. */
    public void i(String msg) {
        write(Log.INFO, msg, null);
    }

    public void log(String msg) {
        write(Log.DEBUG, msg, null);
    }

    public void logError(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    private void write(int level, String msg, Throwable t) {
        // Checked before the text is built, so dropped messages cost no string work here.
        if (level < logLevel || !logcatEnabled) {
            return;
        }
        // A null message logs as just the name prefix, for example "[FavIconCache] ".
        String text = "[" + getName() + "] " + (msg == null ? "" : msg);
        if (t != null) {
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // All loggers share logTag; each logger's own name appears only in the text prefix.
        Log.println(level, logTag, text);
    }
}
