package app.beforeafter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core2.ObjectPool;

/**
 * Holds one pool per geometry type so drawing code can reuse rects and matrices instead of
 * allocating them each frame.
 */
public final class GeometryPools {
    public final ObjectPool<RectF> rectPool;
    public final ObjectPool<Rect> integerRectPool;
    public final ObjectPool<Matrix> matrixPool;

    public GeometryPools() {
        rectPool = new ObjectPool<>(new RectFSupplier());
        integerRectPool = new ObjectPool<>(new RectSupplier());
        matrixPool = new ObjectPool<>(new MatrixSupplier());
    }

    /**
     * Returns a pooled Rect; its previous contents are whatever the pool hands back.
     */
    public final Rect getRect() {
        return integerRectPool.acquire();
    }

    public final RectF getRectF() {
        return rectPool.acquire();
    }
}
