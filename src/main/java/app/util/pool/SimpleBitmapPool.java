/*
 * BitmapPool that keeps nothing: every get allocates a new bitmap and every put recycles the
 * bitmap, so clear and trimMemory have nothing to do.
 */
package app.util.pool;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapPool {
    public final void clear() {
    }

    public final void trimMemory(int level) {
    }

    public void putBitmap(Bitmap bitmap) {
        // The bitmap must not be used after it is returned here.
        bitmap.recycle();
    }

    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public final Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
