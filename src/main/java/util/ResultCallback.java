package util;

/**
 * Supplies a value on each call.
 */
public interface ResultCallback<T> {
    T get();
}
