/*
 * Consumer of one value whose accept may throw checked exceptions.
 */
package app.util.function;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
