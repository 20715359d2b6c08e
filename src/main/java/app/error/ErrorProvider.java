/*
 * Abstract base whose subclasses supply a Throwable through getError.
 */
package app.error;

public abstract class ErrorProvider {

    public abstract Throwable getError();
}
