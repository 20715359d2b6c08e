/*
 * Adds two Integer arguments with Integer.sum and returns the boxed result, wrapping on overflow.
 */
package app.math.ops;

import java.util.function.BiFunction;

public final class SumIntegers implements BiFunction {

    @Override
    public final Object apply(Object o, Object o2) {
        return Integer.sum((Integer) o, (Integer) o2);
    }
}
