/*
 * One-argument function whose apply may throw any checked exception.
 */
package app.util.function;

public interface Function2<T, R> {
    R apply(T t) throws Exception;
}
