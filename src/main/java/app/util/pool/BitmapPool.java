/*
 * Contract for a bitmap pool: get bitmaps by size and config, return them, clear and trim.
 */
package app.util.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clear();

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);

    void putBitmap(Bitmap bitmap);

    void trimMemory(int level);
}
