/*
 * Immutable record of a throwable's name, message, frames and cause; cause links snapshots into a
 * chain, and the frame array is stored as given.
 */
package app.crash;

public final class ThrowableSnapshot {

    public final String name;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableSnapshot cause;

    public ThrowableSnapshot(String name, String message, StackTraceElement[] stackTrace, ThrowableSnapshot cause) {
        this.name = name;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}
