/*
 * Raw supplier that returns a new Rect on every get; it backs GeometryPools' Rect pool.
 */
package app.beforeafter;

import android.graphics.Rect;

import java.util.function.Supplier;

public final class RectSupplier implements Supplier {
    @Override
    public final Object get() {
        return new Rect();
    }
}
