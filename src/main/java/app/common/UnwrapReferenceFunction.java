package app.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.function.Function;

/**
 * Maps a WeakReference to its Activity. A referent of another type throws ClassCastException.
 */
public final class UnwrapReferenceFunction implements Function {
    @Override
    public final Object apply(Object input) {
        // Returns null once the activity has been collected; any other input type throws
        // ClassCastException
        WeakReference ref = (WeakReference)input;
        return (Activity)ref.get();
    }
}
