/*
 * Immutable optional holder: the no-argument constructor makes an empty instance, and the
 * one-argument constructor rejects null so a present value is never null.
 */
package view.draw;

import java.util.NoSuchElementException;

public final class MaybeValue<T> {
    public final T value;

    public MaybeValue() {
        this.value = null;
    }

    public final T get() {
        T value = this.value;
        if (value == null) {
            // Callers should check isPresent first, since an empty instance throws here.
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public MaybeValue(T value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        }
        this.value = value;
    }
}
