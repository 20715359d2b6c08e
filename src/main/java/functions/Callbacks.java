package functions;

import app.core2.Logger;

/**
 * Shared stream callbacks.
 */
public final class Callbacks {
    public static final Logger LOG = new Logger("Callbacks");

    /** Logs a stream error that no one else handles. */
    public static final ValueConsumer defaultErrorHandler = error -> LOG.error("Unhandled stream error", (Throwable) error);
}
