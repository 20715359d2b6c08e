/*
 * Logger whose two logging methods do nothing. DelegatingLogger returns INSTANCE in silent mode
 * when no delegate is set.
 */
package app.logging2;

/**
 * A logger implementation which silently ignores all messages.
 */
public final class NopLogger extends NamedLogger {

    private static final long serialVersionUID = -517220405410904473L;
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public void logMessage(final String s) {

    }

    @Override
    public void logEvent() {

    }

    @Override
    public String getName() {
        // A fixed name, so readResolve in BaseLogger looks up the factory logger named NOP.
        return "NOP";
    }
}
