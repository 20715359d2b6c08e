/*
 * Contract for an object pool keyed by class and size, with trimming.
 */
package app.util.pool;

public interface ObjectPool {
    void clear();

    Object get(Class<?> cls, int size);

    Object removeLast();

    <T> void put(T value);

    void trimToSize(int size);
}
