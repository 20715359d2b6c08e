/*
 * Represents one large image file for the before/after view: its path, region decoder, pixel size,
 * rotation, scale, and the cache bitmap and canvas that are redrawn into. Two sources are equal
 * exactly when their paths are equal, and hashCode uses only the path. BeforeAfterLoadTask relies
 * on this to skip setup when the same file is assigned again.
 */
package app.beforeafter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core2.Logger;
import app.ui3.DateFormatter;

import java.util.Objects;

public final class BigImageSource extends BitmapImageSource {
    public static final Logger log = new Logger("BigImageBeforeAfterImageSource");
    public final String path;
    public BitmapRegionDecoder decoder;
    public float scale;
    public Bitmap thumbnail;
    public Bitmap cacheBitmap;
    public Bitmap decodedBitmap;
    public BitmapFactory.Options options;
    public final Rect lastVisibleRect = new Rect();
    public final Rect decodedRect = new Rect();
    public int rotation;
    public int imageHeight;
    public int imageWidth;
    public Canvas cacheCanvas;

    public BigImageSource(String path) {
        this.path = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof. Only path is compared, so sources
        // with different scale or rotation but the same path are equal.
        if (obj != null && BigImageSource.class == obj.getClass()) {
            BigImageSource source = (BigImageSource) obj;
            return Objects.equals(path, source.path);
        }
        return false;
    }

    /**
     * Sizes the cache bitmap to the target rectangle plus 10 pixels on each side, swapping width
     * and height for 90 and 270 degrees. Example: a 300x200 rect with rotation 90 yields a 210x310
     * bitmap.
     */
    public final Bitmap createThumbnailBitmap(RectF rect) {
        if (rotation != 90 && rotation != 270) {
            // options must already be set; its preferred config picks the bitmap format.
            return Bitmap.createBitmap((int) rect.width() + 10, (int) rect.height() + 10, options.inPreferredConfig);
        }
        return Bitmap.createBitmap((int) rect.height() + 10, (int) rect.width() + 10, options.inPreferredConfig);
    }

    public final void updateThumbnail(RectF rect) {
        // The previous cache bitmap is recycled before it is replaced. cacheCanvas must already
        // exist, because it is retargeted to the new bitmap.
        Bitmap oldBitmap = this.cacheBitmap;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        Bitmap bitmap = this.cacheBitmap = createThumbnailBitmap(rect);
        this.cacheCanvas.setBitmap(bitmap);
        // Scale is the smaller fit ratio against the unrotated image size. Example: a 300x200 rect
        // over a 1200x1000 image gives min(0.25, 0.2)=0.2.
        this.scale = Math.min(rect.width() / this.imageWidth, rect.height() / this.imageHeight);
    }

    public final void logDebugInfo() {
        String imagePathInfo = "ImageFilePath: " + this.path;
        log.debug(imagePathInfo);
        log.debug("RotateDegree: " + this.rotation);
        log.debug("OriginalBitmapSize: " + this.imageWidth + "x" + this.imageHeight);
        log.debug("InitialScale: " + this.scale);
        // Reads thumbnail, so it must be set before this is called.
        log.debug("ThumbnailBitmapSize: " + this.thumbnail.getWidth() + "x" + this.thumbnail.getHeight() + ", RAM size: " + DateFormatter.formatFileSize(1, this.thumbnail.getByteCount()));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{path});
    }
}
