package deps;

/**
 * Gives an instance of T when asked, e.g. a service made lazily.
 */
public interface Provider<T> {
    /**
     * Called each time an instance is needed; whether it returns a new one each time is up to the
     * implementation.
     */
    T get();
}
