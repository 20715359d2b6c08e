/*
 * Draws one side of a before/after comparison from a large image, cut at a movable divider. setup
 * opens a region decoder, reads the EXIF rotation, and builds a small thumbnail and the fit scale.
 * drawRegion then paints either that thumbnail or a freshly decoded full-resolution area, keeping
 * only the part on one side of the divider. Both methods cast this to BigImageSource and share its
 * fields, so setup must run first. Every temporary rect and matrix is borrowed from bufferPool and
 * released to it before the method returns.
 */
package app.beforeafter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import app.common.ImageUtils;
import app.core2.Logger;
import exif.ExifReader;
import app.servicestarter.DensityUtils;

import java.io.IOException;

public abstract class BitmapImageSource {

    /**
     * Chooses the kept half. True keeps the part left of the divider and puts the size label at
     * the bottom-left; false keeps the right part and puts the label at the bottom-right.
     */
    public boolean isLeftSide;

    public volatile boolean released;

    /**
     * Supplies the Rect, RectF and Matrix objects each draw borrows; each get or acquire below has
     * a matching release in the same method.
     */
    public GeometryPools bufferPool;
    public final Paint paint = new Paint();

    /**
     * Draws label in a translucent white rounded box whose text sits 10dp above the canvas bottom
     * and 10dp in from the kept side's edge.
     */
    public final void drawLabel(Canvas canvas, String label) {
        final Rect rect = bufferPool.getRect();
        rect.setEmpty();
        paint.getTextBounds(label, 0, label.length(), rect);
        int width = rect.width();
        int height = rect.height();
        // The text bounds are used only for their size; the rect is then moved so its bottom sits
        // 10dp above the canvas bottom.
        rect.top = canvas.getHeight() - DensityUtils.dpToPx(10);
        rect.top -= height;
        rect.bottom = rect.top + height;
        if (isLeftSide) {
            rect.left = DensityUtils.dpToPx(10);
            rect.right = rect.left + width;
        } else {
            rect.right = canvas.getWidth() - DensityUtils.dpToPx(10);
            rect.left = rect.right - width;
        }

        paint.setColor(Color.argb(200, 255, 255, 255));
        int padding = DensityUtils.dpToPx(5);
        int round = DensityUtils.dpToPx(2);
        // The box reaches 5dp beyond the text on every side and has 2dp corners.
        canvas.drawRoundRect(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding,
                round, round, paint);

        paint.setColor(0xff222222);

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // This baseline centers the font's full top-to-bottom height in the rect. With top 100,
        // height 20, metrics top -16 and bottom 4, (20 - 4 - 16) / 2 + 100 + 16 gives 116.
        int dy = (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 + rect.top - fontMetrics.top;
        // Center alignment pairs with drawing at rect.centerX().
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, rect.centerX(), dy, paint);

        bufferPool.rectPool.release(rect);
    }

    /**
     * Paints the kept half of region. progress is the divider's offset from the region's center,
     * in the same units as region.width(). With drawThumbnail it reads the prebuilt thumbnail.
     * Otherwise it decodes the visible area at full detail, reusing the last decode while that
     * area is unchanged. showLabel adds a Thumb- or Orig- size label.
     */
    public final void drawRegion(Canvas canvas, Matrix matrix, RectF region, float progress, boolean drawThumbnail, boolean showLabel) {
        // Assumes every instance is a BigImageSource.
        BigImageSource source = (BigImageSource) this;
        Paint sourcePaint = source.paint;
        if (drawThumbnail) {
            Matrix thumbMatrix = source.bufferPool.matrixPool.acquire();
            thumbMatrix.set(matrix);
            // Dividing by the fit scale from setup and then multiplying by the thumbnail-to-image
            // width ratio brings the mapped region into thumbnail pixels.
            float inverseScale = 1.0F / source.scale;
            thumbMatrix.postScale(inverseScale, inverseScale);
            float thumbScale = (float) source.thumbnail.getWidth() / source.imageWidth;
            thumbMatrix.postScale(thumbScale, thumbScale);
            RectF mappedRect = source.bufferPool.getRectF();
            thumbMatrix.mapRect(mappedRect, region);
            Rect srcRect = source.bufferPool.getRect();
            mappedRect.round(srcRect);
            // Divider position as a fraction of region. For width 1000 and progress 100 it is (500
            // + 100) / 1000 = 0.6; zero progress splits at the middle.
            float splitRatio = (region.width() / 2.0F + progress) / region.width();
            float srcWidth = srcRect.width();
            // With a 500-pixel-wide source at ratio 0.6, the split lands 300 pixels in from
            // srcRect.left.
            int splitX = Math.round(splitRatio * srcWidth) + srcRect.left;
            RectF dstRect = source.bufferPool.getRectF();
            dstRect.set(region);
            // Source and destination are cut in the same proportion. On the left side with ratio
            // 0.6, source [left, left + 300] is drawn over the first 600 of 1000 destination
            // pixels.
            if (source.isLeftSide) {
                srcRect.right = splitX;
                dstRect.right = dstRect.width() * (srcRect.width() / srcWidth) + dstRect.left;
            } else {
                srcRect.left = splitX;
                dstRect.left = dstRect.right - dstRect.width() * (srcRect.width() / srcWidth);
            }
            canvas.save();
            int rotation = source.rotation;
            // The canvas turns about its center, the source rect moves into the bitmap's stored
            // orientation, and the destination is turned back by the same angle, so the kept part
            // lands where region is.
            if (rotation != 0) {
                canvas.rotate(rotation, canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
                source.rotateBitmapRect(source.thumbnail.getWidth(), source.thumbnail.getHeight(), srcRect, source.rotation);
                source.rotateRect(canvas.getWidth(), canvas.getHeight(), dstRect, source.rotation);
            }
            canvas.drawBitmap(source.thumbnail, srcRect, dstRect, sourcePaint);
            canvas.restore();
            if (showLabel) {
                source.drawLabel(canvas, "Thumb-" + source.thumbnail.getWidth() + "x" + source.thumbnail.getHeight());
            }
            GeometryPools pools = source.bufferPool;
            pools.rectFPool.release(mappedRect);
            pools.matrixPool.release(thumbMatrix);
            pools.rectPool.release(srcRect);
            pools.rectFPool.release(dstRect);
            return;
        }
        Logger logger = BigImageSource.log;
        Rect decodedRect = source.decodedRect;
        Matrix viewMatrix = source.bufferPool.matrixPool.acquire();
        viewMatrix.set(matrix);
        float inverseScale = 1.0F / source.scale;
        viewMatrix.postScale(inverseScale, inverseScale);
        RectF mappedRect = source.bufferPool.getRectF();
        viewMatrix.mapRect(mappedRect, region);
        Rect srcRect = source.bufferPool.getRect();
        mappedRect.round(srcRect);
        Rect lastVisibleRect = source.lastVisibleRect;
        // Same visible source rect as the last draw: decodedBitmap still holds that area, so
        // decoding is skipped.
        if (srcRect.equals(lastVisibleRect)) {
            if (Logger.logLevel <= 2) {
                logger.debug("VisibleViewRect does not change, no need to decode from image");
            }
        } else {
            lastVisibleRect.set(srcRect);
            // Clears the cache bitmap and offers it to the decoder through inBitmap, so the decode
            // can reuse its memory.
            source.cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            BitmapFactory.Options options = source.options;
            options.inBitmap = source.cacheBitmap;
            // Double the sample size until the sampled region is no wider than the view region
            int sampleSize;
            // Smallest power of two at which region width times the sample reaches the source
            // width. For region width 1000 and source width 3500, samples 1 and 2 fall short, so 4
            // is used.
            for (sampleSize = 1; region.width() * sampleSize < mappedRect.width(); sampleSize *= 2) {}
            options.inSampleSize = sampleSize;
            int rotation = source.rotation;
            // decodeRegion works on the stored, unrotated image, so the rect in displayed
            // orientation is moved back first.
            if (rotation != 0) {
                source.rotateBitmapRect(source.imageWidth, source.imageHeight, srcRect, rotation);
            }
            source.decodedBitmap = source.decoder.decodeRegion(srcRect, source.options);
            BitmapFactory.Options decodeOptions = source.options;
            // decodedRect keeps the decoded size for later draws that skip decoding.
            decodedRect.set(0, 0, decodeOptions.outWidth, decodeOptions.outHeight);
            // Logs when the reused bitmap is smaller than the size the decode reports.
            if (source.decodedBitmap.getWidth() < source.options.outWidth
                    || source.decodedBitmap.getHeight() < source.options.outHeight) {
                logger.warn("mDecodedBitmapCache is smaller than decoded bitmap, mDecodedBitmapCache: "
                        + source.decodedBitmap.getWidth() + "x" + source.decodedBitmap.getHeight()
                        + ", mOptions: " + source.options.outWidth + "x" + source.options.outHeight, null);
            }
        }
        int rotation = source.rotation;
        // The decoded bitmap is in stored orientation. For 90 or 270 degrees its width and height
        // swap in the displayed orientation where the split is made.
        if (rotation != 90 && rotation != 270) {
            srcRect.set(0, 0, decodedRect.width(), decodedRect.height());
        } else {
            srcRect.set(0, 0, decodedRect.height(), decodedRect.width());
        }
        // Same divider split as the thumbnail path, now over the whole decoded bitmap.
        float splitRatio = (region.width() / 2.0F + progress) / region.width();
        float srcWidth = srcRect.width();
        int splitX = Math.round(splitRatio * srcWidth) + srcRect.left;
        RectF dstRect = source.bufferPool.getRectF();
        dstRect.set(region);
        if (source.isLeftSide) {
            srcRect.right = splitX;
            dstRect.right = dstRect.width() * (srcRect.width() / srcWidth) + dstRect.left;
        } else {
            srcRect.left = splitX;
            dstRect.left = dstRect.right - dstRect.width() * (srcRect.width() / srcWidth);
        }
        canvas.save();
        int drawRotation = source.rotation;
        if (drawRotation != 0) {
            canvas.rotate(drawRotation, canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
            // Moves the source rect back against the decoded bitmap's own size, as the thumbnail
            // path does against the thumbnail.
            source.rotateBitmapRect(decodedRect.width(), decodedRect.height(), srcRect, source.rotation);
            source.rotateRect(canvas.getWidth(), canvas.getHeight(), dstRect, source.rotation);
        }
        canvas.drawBitmap(source.decodedBitmap, srcRect, dstRect, sourcePaint);
        canvas.restore();
        if (showLabel) {
            // The label shows the full image size, not the decoded size.
            source.drawLabel(canvas, "Orig-" + source.imageWidth + "x" + source.imageHeight);
        }
        GeometryPools pools = source.bufferPool;
        pools.rectFPool.release(mappedRect);
        pools.rectPool.release(srcRect);
        pools.rectFPool.release(dstRect);
        pools.matrixPool.release(viewMatrix);
    }

    /**
     * Prepares this source for one file and must run before drawRegion. If the decoder cannot open
     * the file, the IOException is rethrown as a RuntimeException. cacheViewRect supplies the view
     * size used for the cache bitmap and the fit scale.
     */
    public final void setup(boolean isLeftSide, GeometryPools bufferPool, RectF cacheViewRect) {
        this.isLeftSide = isLeftSide;
        this.bufferPool = bufferPool;
        paint.setFlags(paint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtils.dpToPx(14));
        BigImageSource source = (BigImageSource) this;
        String path = source.path;
        try {
            source.decoder = BitmapRegionDecoder.newInstance(path, false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        source.options = options;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = false;
        // Map the EXIF orientation to a rotation in degrees
        int rotation;
        try {
            int orientation = new ExifReader(path).getOrientation();
            // EXIF orientation values 3, 6 and 8 become 180, 90 and 270 degrees. Any other value,
            // and any failed read, means no rotation.
            if (orientation == 3) {
                rotation = 180;
            } else if (orientation == 6) {
                rotation = 90;
            } else if (orientation == 8) {
                rotation = 270;
            } else {
                rotation = 0;
            }
        } catch (IOException e) {
            ImageUtils.log.error(null, e);
            rotation = 0;
        }
        source.rotation = rotation;
        source.imageWidth = source.decoder.getWidth();
        source.imageHeight = source.decoder.getHeight();
        // Must exist before the first full-resolution decode, which reuses it through inBitmap and
        // clears it through cacheCanvas.
        source.cacheBitmap = source.createThumbnailBitmap(cacheViewRect);
        source.cacheCanvas = new Canvas(source.cacheBitmap);
        // Halve the thumbnail size until it has at most 2,250,000 pixels
        int thumbWidth = source.imageWidth;
        int thumbHeight = source.imageHeight;
        // Halves both sides until the pixel count is at most 2,250,000. For example, 4000x3000
        // (12,000,000) becomes 2000x1500 (3,000,000), then 1000x750 (750,000).
        for (; thumbWidth * thumbHeight > 2250000; thumbWidth /= 2, thumbHeight /= 2) {}
        Rect thumbRect = new Rect(0, 0, thumbWidth, thumbHeight);
        source.options.inBitmap = Bitmap.createBitmap(thumbRect.width(), thumbRect.height(), Bitmap.Config.ARGB_8888);
        // Integer ratio of the widths, 4000 / 1000 = 4 in that example, so the decoder samples
        // every fourth pixel into the bitmap just made.
        source.options.inSampleSize = source.imageWidth / thumbRect.width();
        source.thumbnail = source.decoder.decodeRegion(new Rect(0, 0, source.imageWidth, source.imageHeight), source.options);
        int sourceRotation = source.rotation;
        // Scale at which the whole image fits cacheViewRect. With a 1080x1920 view and an
        // unrotated 4000x3000 image it is min(0.27, 0.64) = 0.27. For 90 or 270 degrees the image
        // sides are swapped first.
        if (sourceRotation != 90 && sourceRotation != 270) {
            source.scale = Math.min(cacheViewRect.width() / source.imageWidth, cacheViewRect.height() / source.imageHeight);
        } else {
            source.scale = Math.min(cacheViewRect.width() / source.imageHeight, cacheViewRect.height() / source.imageWidth);
        }
        // Emptying lastVisibleRect makes the first full-resolution draw decode instead of reusing.
        source.lastVisibleRect.setEmpty();
        source.decodedRect.setEmpty();
        source.decodedBitmap = null;
        BigImageSource.log.debug("New ImageSource, size: " + source.imageWidth + "x" + source.imageHeight
                + ", rotate: " + source.rotation + ", path: " + path);
    }

    /**
     * Turns rect in place by -rotation about the container's center and keeps the axis-aligned
     * bounds of the result. A zero rotation returns before borrowing a matrix.
     */
    public final void rotateRect(int containerWidth, int containerHeight, RectF rect, int rotation) {
        if (rotation == 0) {
            return;
        }
        Matrix matrix = bufferPool.matrixPool.acquire();
        matrix.reset();
        matrix.postRotate(-rotation, containerWidth / 2f, containerHeight / 2f);
        matrix.mapRect(rect);
        bufferPool.matrixPool.release(matrix);
    }

    /**
     * Moves rect from displayed orientation into the coordinates of a stored bitmap of size
     * containerWidth by containerHeight, rounding the result back into rect.
     */
    public final void rotateBitmapRect(int containerWidth, int containerHeight, Rect rect, int rotation) {
        if (rotation == 0) {
            return;
        }

        Matrix matrix = bufferPool.matrixPool.acquire();
        matrix.reset();
        float centerX = containerWidth / 2f;
        float centerY = containerHeight / 2f;
        // For quarter turns the displayed frame has its sides swapped, so the center is taken from
        // that frame.
        if (rotation == 90 || rotation == 270) {
            centerX = containerHeight / 2f;
            centerY = containerWidth / 2f;
        }
        matrix.postRotate(-rotation, centerX, centerY);
        if (rotation == 90 || rotation == 270) {
            // Shifts the turned center onto the stored bitmap's center. For a 4000x3000 bitmap at
            // 90 degrees, the displayed center (1500, 2000) turns in place and then moves by (500,
            // -500) to (2000, 1500).
            matrix.postTranslate(centerY - centerX, centerX - centerY);
        }
        RectF dstRect = bufferPool.getRectF();
        dstRect.set(rect);
        matrix.mapRect(dstRect);
        dstRect.round(rect);

        bufferPool.matrixPool.release(matrix);
        bufferPool.rectFPool.release(dstRect);
    }
}
