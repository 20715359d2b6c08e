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

/**
 * Image source for the compare view, keyed by file path; equals and hashCode use only the path.
 */
public final class BigImageSource extends BitmapImageSource {
    public static final Logger LOG = new Logger("BigImageBeforeAfterImageSource");
    public final String imagePath;
    public BitmapRegionDecoder regionDecoder;
    public float initialScale;
    public Bitmap thumbnail;
    public Bitmap bitmap;
    public Bitmap spareBitmap;
    public BitmapFactory.Options decodeOptions;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public int rotateDegree;
    public int originalHeight;
    public int originalWidth;
    public Canvas canvas;

    public BigImageSource(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && BigImageSource.class == obj.getClass()) {
            BigImageSource source = (BigImageSource) obj;
            return Objects.equals(imagePath, source.imagePath);
        }
        return false;
    }

    /**
     * The bitmap is 10 pixels larger than the target rect in each direction, and its sides are
     * swapped for 90 or 270 degree rotation to match the unrotated image.
     */
    public final Bitmap createThumbnailBitmap(RectF rect) {
        if (rotateDegree != 90 && rotateDegree != 270) {
            // decodeOptions must already be set; its preferred config picks the bitmap format.
            return Bitmap.createBitmap((int) rect.width() + 10, (int) rect.height() + 10, decodeOptions.inPreferredConfig);
        }
        return Bitmap.createBitmap((int) rect.height() + 10, (int) rect.width() + 10, decodeOptions.inPreferredConfig);
    }

    /**
     * Replaces the working bitmap and points the canvas at it; canvas must be non-null.
     */
    public final void updateThumbnail(RectF rect) {
        Bitmap oldBitmap = this.bitmap;
        if (oldBitmap != null) {
            // The old bitmap is recycled before its replacement is made, so nothing may still draw
            // from it.
            oldBitmap.recycle();
        }
        Bitmap bitmap = this.bitmap = createThumbnailBitmap(rect);
        this.canvas.setBitmap(bitmap);
        // Fit scale: for a 4000x3000 image in an 800x800 rect, min(0.2, 0.267) = 0.2.
        this.initialScale = Math.min(rect.width() / this.originalWidth, rect.height() / this.originalHeight);
    }

    public final void logDebugInfo() {
        String imagePathInfo = "ImageFilePath: " + this.imagePath;
        LOG.debug(imagePathInfo);
        LOG.debug("RotateDegree: " + this.rotateDegree);
        LOG.debug("OriginalBitmapSize: " + this.originalWidth + "x" + this.originalHeight);
        LOG.debug("InitialScale: " + this.initialScale);
        // Requires thumbnail to be non-null.
        LOG.debug("ThumbnailBitmapSize: " + this.thumbnail.getWidth() + "x" + this.thumbnail.getHeight() + ", RAM size: " + DateFormatter.formatFileSize(1, this.thumbnail.getByteCount()));
    }

    @Override
    public final int hashCode() {
        // Hashes only the path, matching equals.
        return Objects.hash(new Object[]{imagePath});
    }
}
