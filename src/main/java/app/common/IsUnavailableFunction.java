package app.common;

import android.app.Activity;

import java.util.function.Function;

/**
 * Reports only isFinishing; it does not ask isDestroyed.
 */
public final class IsUnavailableFunction implements Function {
    @Override
    public final Object apply(Object input) {
        Activity act = (Activity)input;
        // Input must be a non-null Activity; the result is a boxed Boolean
        return act.isFinishing();
    }
}
