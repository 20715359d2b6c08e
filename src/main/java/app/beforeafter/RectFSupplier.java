/*
 * Raw supplier that returns a new RectF on every get; it backs GeometryPools' RectF pool.
 */
package app.beforeafter;

import android.graphics.RectF;

import java.util.function.Supplier;

public final class RectFSupplier implements Supplier {
    @Override
    public final Object get() {
        return new RectF();
    }
}
