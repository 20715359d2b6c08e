/*
 * Two-argument function that ignores its first argument and returns the second unchanged.
 */
package delegates;

import functions.BiFunction2;

/**
 * Property Value passthrough.
 */
public final class ValuePassthrough implements BiFunction2 {

    @Override
    public Object invoke(Object o, Object value) {
        return value;
    }

}
