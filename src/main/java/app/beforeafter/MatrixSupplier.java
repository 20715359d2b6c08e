/*
 * Raw supplier that returns a new Matrix on every get; it backs GeometryPools' matrix pool.
 */
package app.beforeafter;

import android.graphics.Matrix;

import java.util.function.Supplier;

public final class MatrixSupplier implements Supplier {
    @Override
    public final Object get() {
        return new Matrix();
    }
}
