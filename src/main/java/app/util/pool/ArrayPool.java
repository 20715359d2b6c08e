/*
 * Describes a pooled array type: its length, element size, tag and allocation.
 */
package app.util.pool;

public interface ArrayPool<T> {
    int getElementSize();

    int getSize(T value);

    String getTag();

    T newArray(int length);
}
