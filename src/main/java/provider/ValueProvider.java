package provider;

/**
 * Makes a value on request (e.g. for LazySupplier).
 */
public interface ValueProvider {
    /**
     * Returns Object, so callers cast the value to the type they expect.
     */
    Object get();
}
