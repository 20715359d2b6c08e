/*
 * Keeps three object pools, each backed by a supplier that constructs new Rect, RectF or Matrix
 * instances. getRect and getRectF acquire from the first two pools. The matrix pool is reached
 * only through its field.
 */
package app.beforeafter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core2.ObjectPool;

public final class GeometryPools {
    public final ObjectPool<Rect> rectPool;
    public final ObjectPool<RectF> rectFPool;
    public final ObjectPool<Matrix> matrixPool;

    public GeometryPools() {
        rectPool = new ObjectPool<>(new RectSupplier());
        rectFPool = new ObjectPool<>(new RectFSupplier());
        matrixPool = new ObjectPool<>(new MatrixSupplier());
    }

    public final Rect getRect() {
        return rectPool.acquire();
    }

    public final RectF getRectF() {
        return rectFPool.acquire();
    }
}
