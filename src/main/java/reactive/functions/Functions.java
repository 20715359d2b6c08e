package reactive.functions;

import app.core2.Logger;

public final class Functions {
    public static final Logger LOG = Logger.forClass(Functions.class);

    /** Error consumer for subscribers that give none: logs the error. */
    public static final Consumer<Throwable> DEFAULT_ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            LOG.error("Unhandled stream error", error);
        }
    };

    private Functions() {
    }
}
