package callback;

/**
 * Supplies a value on request: a cancel flag, a page of files, a node's children.
 */
public interface ResultCallback<T> {
    /**
     * Each call asks again; nothing here keeps the value.
     */
    T get();
}
