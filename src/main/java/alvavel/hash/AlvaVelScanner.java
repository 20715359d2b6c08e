/*
 * Finds similar photos on external storage. queryPhotos pages MediaStore in blocks of 500 JPEG/PNG
 * rows ordered by _id and builds PhotoFileItems that have an EXIF date. HashTask decodes each
 * photo, keeps the bitmap and stores a 64-bit DCT hash. isSimilar then compares hashes of photos
 * taken close in time. SharpnessTask scores the kept bitmap of each grouped photo on the executor
 * and notifies the presenter. The grouping callback shares groups, ungroupedPhotos and totalSize
 * with this class and mutates them.
 */
package alvavel.hash;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;


import fancy.lib.alvavel.ui.presenter.AlvaVelMainPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.ImageUtils;
import app.core2.CrashReporter;
import app.core2.Logger;
import app.core2.TaskRunner;
import photo.task.FindSimilarPhotosTask;
import photo.task.FindSimilarPhotosTask.ScanListener;
import recyclebin.PhotoFileItem;

public final class AlvaVelScanner {
    public static final Logger LOG = Logger.forClass(AlvaVelScanner.class);
    public final ScanListener listener;
    public final ArrayList groups;
    /**
     * Sum of the file sizes of photos placed in groups; ungrouped photos are not counted.
     */
    public long totalSize;
    public final ArrayList ungroupedPhotos;
    public final Context appContext;
    public final AtomicBoolean started;
    /**
     * Used by the grouping callback for SharpnessTasks and checked with isShutdown before each
     * submission.
     */
    public ExecutorService executor;

    public AlvaVelScanner(Context context, ScanListener listener) {
        this.totalSize = 0L;
        this.appContext = context.getApplicationContext();
        this.groups = new ArrayList();
        this.ungroupedPhotos = new ArrayList();
        this.started = new AtomicBoolean(false);
        this.listener = listener;
    }

    // Photos taken less than 90 s apart are compared by the Hamming distance of their hashes;
    // the allowed distance shrinks as the time gap grows.
    public static boolean isSimilar(PhotoFileItem photo1, PhotoFileItem photo2) {
        // Example: photos taken 1.5 s apart give timeDiff 1500, which falls in the under-2000
        // band, so a Hamming distance of 19 matches and 21 does not.
        long timeDiff = Math.abs(photo1.modifiedTime - photo2.modifiedTime);
        if (timeDiff >= 90000) {
            return false;
        }
        byte[] hash1 = photo1.hash;
        byte[] hash2 = photo2.hash;

        // Stays -1 when either hash is missing, for example after a failed decode, or when the
        // lengths differ, so such photos never match.
        int distance = -1;
        if (hash1 != null && hash2 != null && hash1.length == hash2.length) {
            int bitCount = 0;
            for (int i = 0; i < hash1.length; i++) {
                // Masking keeps only the 8 bits of the byte XOR; without it, negative bytes would
                // sign-extend into extra set bits.
                int xor = (hash1[i] ^ hash2[i]) & 0xFF;
                // Each step clears the lowest set bit, so the loop runs once per differing bit;
                // for example, 0b1011 takes 3 steps.
                while (xor != 0) {
                    xor &= xor - 1;
                    bitCount++;
                }
            }
            distance = bitCount;
        }
        if (distance < 0) {
            return false;
        }

        int threshold;
        if (timeDiff < 1000) {
            threshold = 24;
        } else if (timeDiff < 2000) {
            threshold = 20;
        } else if (timeDiff < 3000) {
            threshold = 18;
        } else {
            threshold = 16;
        }

        boolean similar = distance <= threshold;
        // This is a side effect: both photos record the distance of their latest successful
        // comparison, and a later match overwrites it.
        if (similar) {
            photo1.matchDistance = distance;
            photo2.matchDistance = distance;
        }
        return similar;
    }

    /**
     * Reads up to 500 rows with _id greater than lastId into targetList. The returned lastId is
     * the last row read, to be passed to the next call; hasRows false means no rows were left.
     */
    public final QueryResult queryPhotos(LinkedList targetList, int lastId) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", MediaStore.Images.Media.DATA, "width", "height"};
        String limit = String.valueOf(500);
        String idStr = String.valueOf(lastId);
        String mimeJpeg = "image/jpeg";
        String mimePng = "image/png";
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The LIKE pattern limits results to files under the external storage root, for example
        // "/storage/emulated/0/%".
        String likeArg = storagePath + "/%";

        QueryResult queryResult = new QueryResult();
        queryResult.hasRows = false;

        // From API 30 the query uses ContentResolver's Bundle query arguments; below that, the
        // limit is appended to the sort order string instead.
        if (Build.VERSION.SDK_INT >= 30) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_id"});
            bundle.putInt("android:query-arg-limit", 500);
            bundle.putString("android:query-arg-sql-selection", "_id > ? AND (mime_type = ? OR mime_type = ?) AND _data LIKE ?");
            bundle.putStringArray("android:query-arg-sql-selection-args", new String[]{idStr, mimeJpeg, mimePng, likeArg});
            ScanListener currentListener = this.listener;

            Cursor cursor = null;
            try {
                cursor = this.appContext.getContentResolver().query(uri, projection, bundle, null);
                if (cursor != null && cursor.moveToFirst()) {
                    queryResult.hasRows = true;
                    int idIdx = cursor.getColumnIndex("_id");
                    int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int widthIdx = cursor.getColumnIndex("width");
                    int heightIdx = cursor.getColumnIndex("height");
                    while (true) {
                        // lastId is recorded before the cancellation check and before filtering,
                        // so rows that are skipped still advance the paging.
                        queryResult.lastId = cursor.getInt(idIdx);
                        String filePath = cursor.getString(dataIdx);
                        // Cancellation stops mid-page with hasRows still true; the caller must
                        // check cancellation itself to stop paging.
                        if (currentListener.task.isCancelled()) {
                            break;
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            // Photos without a positive EXIF date are dropped, since isSimilar
                            // relies on the capture time.
                            long modifiedTime = ImageUtils.getExifDateTime(file);
                            if (modifiedTime > 0) {
                                PhotoFileItem photoFileItem = new PhotoFileItem(file);
                                photoFileItem.size = file.length();
                                photoFileItem.modifiedTime = modifiedTime;
                                photoFileItem.width = cursor.getInt(widthIdx);
                                photoFileItem.height = cursor.getInt(heightIdx);
                                targetList.add(photoFileItem);
                            }
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            ScanListener currentListener2 = this.listener;
            Cursor cursor2 = null;
            try {
                // The pre-30 path embeds "LIMIT 500" in the sort order argument, giving the same
                // paging as the Bundle path.
                cursor2 = this.appContext.getContentResolver().query(uri, projection, "_id > ? AND (mime_type = ? OR mime_type = ?) AND _data LIKE ?",
                        new String[]{idStr, mimeJpeg, mimePng, likeArg}, "_id LIMIT " + limit);
                if (cursor2 != null && cursor2.moveToFirst()) {
                    queryResult.hasRows = true;
                    int idIdx = cursor2.getColumnIndex("_id");
                    int dataIdx = cursor2.getColumnIndex(MediaStore.Images.Media.DATA);
                    int widthIdx = cursor2.getColumnIndex("width");
                    int heightIdx = cursor2.getColumnIndex("height");
                    while (true) {
                        queryResult.lastId = cursor2.getInt(idIdx);
                        String filePath = cursor2.getString(dataIdx);
                        if (currentListener2.task.isCancelled()) {
                            break;
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            long modifiedTime = ImageUtils.getExifDateTime(file);
                            if (modifiedTime > 0) {
                                PhotoFileItem photoFileItem = new PhotoFileItem(file);
                                photoFileItem.size = file.length();
                                photoFileItem.modifiedTime = modifiedTime;
                                photoFileItem.width = cursor2.getInt(widthIdx);
                                photoFileItem.height = cursor2.getInt(heightIdx);
                                targetList.add(photoFileItem);
                            }
                        }
                        if (!cursor2.moveToNext()) {
                            break;
                        }
                    }
                }
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
        return queryResult;
    }

    // Scores sharpness as the variance of a Laplacian-filtered grayscale copy.
    public final class SharpnessTask implements Runnable {
        public final PhotoFileItem photo;

        public SharpnessTask(PhotoFileItem photo) {
            this.photo = photo;
        }

        @Override
        public final void run() {
            // This needs photo.bitmap from HashTask. Matched photos have a non-null hash, and
            // HashTask assigns the hash only after it has stored the bitmap.
            PhotoFileItem photo = this.photo;
            Bitmap bitmap = photo.bitmap;
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            Bitmap bitmap2 = bitmap;
            // Scales so the shorter side becomes 8 pixels; for example, 4000x3000 uses scale
            // 8/3000 and gives roughly 11x8. Images with a side of 8 or less are used as they are.
            if (height > 8 && width > 8) {
                Matrix matrix = new Matrix();
                float scaleX = 8.0f / width;
                float scaleY = 8.0f / height;
                float scale = Math.max(scaleX, scaleY);
                matrix.setScale(scale, scale);
                bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }
            int width2 = bitmap2.getWidth();
            int height2 = bitmap2.getHeight();
            // The same weighted grayscale as HashTask, with the gray value copied into red, green
            // and blue.
            int[] pixels = new int[width2 * height2];
            for (int y = 0; y < height2; y++) {
                for (int x = 0; x < width2; x++) {
                    int color = bitmap2.getPixel(x, y);
                    int blue = color & 0xFF;
                    int green = (color >> 8) & 0xFF;
                    int red = (color >> 16) & 0xFF;
                    int gray = (int) ((blue * 0.11) + ((green * 0.59) + (red * 0.3)));
                    pixels[(y * width2) + x] = -16777216 | (gray << 16) | (gray << 8) | gray;
                }
            }

            int w = bitmap2.getWidth();
            int h = bitmap2.getHeight();
            int[] kernel = {0, -1, 0, -1, 4, -1, 0, -1, 0};
            int[] dest = new int[w * h];
            // Edge pixels are skipped, so their dest cells stay 0 and still count in the mean and
            // variance below.
            for (int y = 1; y < h - 1; y++) {
                int row = y * w;
                for (int x = 1; x < w - 1; x++) {
                    int above = row - w + x;
                    int center = row + x;
                    int below = row + w + x;
                    // The first term reads the red channel and the rest read blue, but the gray
                    // value is the same in every channel, so all terms see the same level.
                    int value = ((pixels[above - 1] >> 16) & 0xFF) * kernel[0]
                            + (pixels[above] & 0xFF) * kernel[1]
                            + (pixels[above + 1] & 0xFF) * kernel[2]
                            + (pixels[center - 1] & 0xFF) * kernel[3]
                            + (pixels[center] & 0xFF) * kernel[4]
                            + (pixels[center + 1] & 0xFF) * kernel[5]
                            + (pixels[below - 1] & 0xFF) * kernel[6]
                            + (pixels[below] & 0xFF) * kernel[7]
                            + (pixels[below + 1] & 0xFF) * kernel[8];
                    // Clamping to 0..255 discards negative responses, so only the positive side of
                    // the Laplacian adds to the score.
                    if (value > 255) {
                        value = 255;
                    } else if (value < 0) {
                        value = 0;
                    }
                    dest[center] = value;
                }
            }

            // Population variance over all cells; for example, dest values 0, 0, 10, 10 give mean
            // 5 and variance 25.
            double total = 0.0;
            for (int value : dest) {
                total += value;
            }
            double mean = total / dest.length;
            double variance = 0.0;
            for (int value : dest) {
                double diff = value - mean;
                variance += diff * diff;
            }
            double finalVariance = variance / dest.length;

            // Only the scaled copy is recycled; the original stays in photo.bitmap.
            if (bitmap2 != bitmap) {
                bitmap2.recycle();
            }

            photo.sharpness = (int) finalVariance;

            // Sends a ResultState with checked true and no photos, unlike the grouping callback,
            // which sends checked false with a group snapshot.
            FindSimilarPhotosTask task = AlvaVelScanner.this.listener.task;
            if (task.callback != null) {
                AlvaVelMainPresenter.ResultState result = new AlvaVelMainPresenter.ResultState();
                result.checked = true;
                task.callback.presenter.subject.onNext(result);
            }
        }
    }

    public static final class QueryResult {
        public boolean hasRows;
        public int lastId;
    }

    public static final class GroupBucket {
        public long totalSize;
        public ArrayList photos;

        public GroupBucket() {
            throw null;
        }

        public GroupBucket(int unused) {}
    }

    // Computes a 64-bit perceptual hash from the DCT of a 16x16 grayscale copy.
    public static final class HashTask extends TaskRunner.Job {
        public final PhotoFileItem photo;

        public HashTask(PhotoFileItem photo) {
            this.photo = photo;
        }

        @Override
        public final Object compute() {
            // Always returns the photo. If decoding fails, the hash stays unset and isSimilar
            // later treats the photo as unmatched.
            PhotoFileItem photo = this.photo;
            Bitmap resizedBitmap;
            try {
                resizedBitmap = ImageUtils.decodeOrientedBitmap(photo.file);
                photo.bitmap = resizedBitmap;
            } catch (OutOfMemoryError e) {
                CrashReporter.getInstance().recordError(e);
                LOG.error(null, e);
                return this.photo;
            }
            if (resizedBitmap == null) {
                String errorMessage = "BitmapToolkit.resizeBitmapFile return null";
                CrashReporter.getInstance().recordError(new Exception(errorMessage));
                LOG.error(errorMessage, null);
                return photo;
            }

            // Scales to exactly 16x16 regardless of aspect ratio.
            Bitmap compressedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 16, 16, false);

            int width = compressedBitmap.getWidth();
            int height = compressedBitmap.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int color = compressedBitmap.getPixel(x, y);
                    int blue = color & 0xFF;
                    int green = (color >> 8) & 0xFF;
                    int red = (color >> 16) & 0xFF;
                    int gray = (int) ((blue * 0.11) + ((green * 0.59) + (red * 0.3)));
                    pixels[(y * width) + x] = -16777216 | (gray << 16) | (gray << 8) | gray;
                }
            }

            // A direct 2D DCT-II over 16x16: 256 outputs, each summing 256 terms with two cosines,
            // about 65,536 inner steps per photo. Here x indexes rows of pixels.
            int dctSize = 16;
            int[] dct = new int[256];
            for (int u = 0; u < dctSize; u++) {
                for (int v = 0; v < dctSize; v++) {
                    double sum = 0.0;
                    for (int x = 0; x < dctSize; x++) {
                        for (int y = 0; y < dctSize; y++) {
                            double cosX = Math.cos(((2.0 * x) + 1.0) / (2.0 * dctSize) * u * Math.PI);
                            double cosY = Math.cos(((2.0 * y) + 1.0) / (2.0 * dctSize) * v * Math.PI);
                            // pixels holds packed ARGB ints with opaque alpha, not plain gray
                            // levels, so the coefficients include that offset.
                            sum += cosX * cosY * pixels[(x * dctSize) + y];
                        }
                    }
                    double su = DctCoefficients.dctScaleFactors[u];
                    double sv = DctCoefficients.dctScaleFactors[v];
                    dct[(u * dctSize) + v] = (int) (su * sv / 4.0 * sum);
                }
            }

            // 8 bytes hold 64 bits, one per coefficient of the 8x8 low-frequency block.
            byte[] hashBytes = new byte[8];
            int sum = 0;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    // dct[x*16+y] walks the 8x8 top-left block of the 16-wide array.
                    sum += dct[(x * dctSize) + y];
                }
            }
            // The DC term dct[0] is left out of the average, so threshold is the mean of the other
            // 63 coefficients, though dct[0] still gets a bit below.
            int threshold = (sum - dct[0]) / 63;

            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    int index = (x * 8) + y;
                    if (dct[(x * dctSize) + y] > threshold) {
                        // Bits are packed most-significant first; for example, x=1, y=2 gives
                        // index 10, which sets mask 0x20 in byte 1.
                        hashBytes[index / 8] = (byte) ((1 << (7 - index % 8)) | hashBytes[index / 8]);
                    }
                }
            }

            // createScaledBitmap may return the same instance when the source is already 16x16,
            // and that bitmap must stay alive as photo.bitmap.
            if (compressedBitmap != resizedBitmap) {
                compressedBitmap.recycle();
            }

            // The decoded bitmap is left in photo.bitmap for SharpnessTask.
            photo.hash = hashBytes;
            return photo;
        }
    }
}
