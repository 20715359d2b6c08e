/*
 * Compresses a batch of MediaStore images in place and reports progress to the presenter's view.
 * The ids are queried from MediaStore in chunks to build image models, and then the presenter's
 * cancel token is replaced so that an earlier run stops. Each image is compressed into a hidden
 * temp file beside it and copied over the original only if the result is smaller, keeping its EXIF
 * tags and modified time, with PNGs renamed to .webp. Start, per-item and result runnables go to
 * the presenter's main handler, and changed paths go to MediaStoreHelper in batches of 100.
 */
package app.jalrivia.task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.ads2.AdLogHelper;

import util.IoUtils;

import app.jalrivia.JalriViaController;

import fancy.lib.jalrivia.ui.presenter.PhotoCompressingPresenter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core2.Logger;

import app.gallery.ImageModel;

import app.photo.compress.PhotoMonthGrouper;

import app.servicestarter.MediaStoreHelper;

import app.common.ImageUtils;
import app.common.ThreadUtils;

public final class JalriViaRunnable implements Runnable {
    public final PhotoCompressingPresenter presenter;
    public final long[] ids;
    /**
     * Passed unchanged to JalriViaController.compressImage for every image.
     */
    public final int quality;

    public JalriViaRunnable(PhotoCompressingPresenter presenter, long[] ids, int quality) {
        this.presenter = presenter;
        this.ids = ids;
        this.quality = quality;
    }

    @Override
    public final void run() {
        BufferedOutputStream output;
        BufferedInputStream input;
        PhotoCompressingPresenter presenter = this.presenter;
        long[] ids = this.ids;
        int quality = this.quality;
        JalriViaController photoManager = presenter.photoManager;

        List<ImageModel> imageModelList = new ArrayList<>();
        List<long[]> chunks = new ArrayList<>();
        // An empty id array skips the query, so the run still posts a start and a result, both
        // with a total of 0.
        if (ids.length != 0) {
            ContentResolver contentResolver = photoManager.context.getContentResolver();
            String[] projection = {
                    "_id", "_data", "_size", "date_added", "datetaken", "title", "width", "height",
                    "mime_type"
            };

            // Splits the ids into arrays of at most 500 so that each query binds no more than 500
            // arguments. Example: 1200 ids give chunks of 500, 500 and 200, with a new array
            // started each time the current one fills.
            long[] cur = new long[Math.min(ids.length, 500)];
            chunks.add(cur);
            int ii = 0;

            for (int i = 0; i < ids.length; i++) {
                cur[ii] = ids[i];
                if (++ii >= 500) {
                    // The next array's size is the number of ids left after index i, capped at
                    // 500.
                    cur = new long[Math.min(ids.length - i - 1, 500)];
                    chunks.add(cur);
                    ii = 0;
                }
            }

            for (long[] mediaIds : chunks) {
                String[] selectionArgs = new String[mediaIds.length];

                for (int i = 0; i < mediaIds.length; i++) {
                    selectionArgs[i] = String.valueOf(mediaIds[i]);
                }

                // Builds one "?" per id, so three ids give "_id IN (?,?,?)"; the ids are bound as
                // selection arguments rather than written into the SQL.
                StringBuilder selectionBuilder = new StringBuilder(selectionArgs.length * 2);

                for (int i = 0; i < selectionArgs.length; i++) {
                    if (i > 0) {
                        selectionBuilder.append(",");
                    }
                    selectionBuilder.append("?");
                }

                String selection = "_id IN (" + selectionBuilder + ")";
                // This ordering holds only within a chunk, so with several chunks the list is
                // newest first per chunk, not overall.
                String sortOrder = "datetaken DESC, _id DESC";

                // try-with-resources closes the cursor on every path, including the breaks below.
                try (Cursor cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                )) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int cIdIdx = cursor.getColumnIndex("_id");
                        int cDataIdx = cursor.getColumnIndex("_data");
                        int cSizeIdx = cursor.getColumnIndex("_size");
                        int cDateAddedIdx = cursor.getColumnIndex("date_added");
                        int cDateTakenIdx = cursor.getColumnIndex("datetaken");
                        int cTitleIdx = cursor.getColumnIndex("title");
                        int cWidthIdx = cursor.getColumnIndex("width");
                        int cHeightIdx = cursor.getColumnIndex("height");
                        int cMimeIdx = cursor.getColumnIndex("mime_type");
                        if (cIdIdx >= 0
                                && cDataIdx >= 0
                                && cDateTakenIdx >= 0
                                && cSizeIdx >= 0
                                && cDateAddedIdx >= 0
                                && cTitleIdx >= 0
                                && cWidthIdx >= 0
                                && cHeightIdx >= 0
                        ) {
                            do {
                                long mediaId = cursor.getLong(cIdIdx);
                                String path = cursor.getString(cDataIdx);
                                long size = cursor.getLong(cSizeIdx);
                                // MediaStore stores date_added in seconds and datetaken in
                                // milliseconds, so only date_added is scaled.
                                long dateAddedInMillis = 1000L * cursor.getLong(cDateAddedIdx);
                                long dateTakenInMillis = cursor.getLong(cDateTakenIdx);
                                String title = cursor.getString(cTitleIdx);
                                int width = cursor.getInt(cWidthIdx);
                                int height = cursor.getInt(cHeightIdx);
                                String mimeType = cursor.getString(cMimeIdx);
                                // Rows without a file path are skipped because every later step
                                // opens the image by its path.
                                if (!TextUtils.isEmpty(path)) {
                                    imageModelList.add(
                                            new ImageModel(
                                                    width,
                                                    height,
                                                    mediaId,
                                                    size,
                                                    dateAddedInMillis,
                                                    dateTakenInMillis,
                                                    path,
                                                    title,
                                                    mimeType
                                            )
                                    );
                                }
                            } while (cursor.moveToNext());
                        } else {
                            // a required column is missing, stop querying the remaining chunks
                            break;
                        }
                    } else {
                        // nothing found for this chunk, stop querying the remaining chunks
                        break;
                    }
                }
            }
        }

        // The token is swapped only after the query, so an earlier run keeps working until here
        // and then stops at its next loop check.
        PhotoCompressingPresenter.CancelToken previous = presenter.cancelToken;
        if (previous != null) {
            previous.cancelled = true;
        }

        PhotoCompressingPresenter.CancelToken holder = presenter.new CancelToken();
        // Every runnable posted below carries this token, which ties its updates to this run.
        presenter.cancelToken = holder;
        photoManager = presenter.photoManager;
        int total = imageModelList.size();

        // updatedPaths holds the path each processed image now has, and stalePaths holds the old
        // paths of PNGs renamed to .webp.
        List<String> updatedPaths = new ArrayList<>();
        List<String> stalePaths = new ArrayList<>();
        List<ImageModel> compressImages = new ArrayList<>(imageModelList);

        presenter.mainHandler.post(new StartProgressRunnable(holder, total));

        // each image takes at least this long, so the whole run lasts about three seconds
        long minItemMs = imageModelList.isEmpty() ? 0L : 3000L / imageModelList.size();

        int compressedCount = 0;
        long beforeCompressTotal = 0L;
        long afterCompressTotal = 0L;

        for (ImageModel imageModel : compressImages) {
            // Cancellation is checked only between images, so an image already being written
            // finishes first.
            if (holder.cancelled) {
                break;
            }

            long startTime = SystemClock.elapsedRealtime();
            File file = new File(imageModel.path);
            File directory = file.getParentFile();
            // A dot-prefixed temp name in the original's own directory, built from the media id
            // and the current time, for example ".42-" followed by the millis.
            File tempFile = new File(directory, "." + imageModel.mediaId + "-" + System.currentTimeMillis());
            Bitmap.CompressFormat format = JalriViaController.getCompressFormat(imageModel);
            if (JalriViaController.compressImage(imageModel.path, quality, tempFile, format)) {
                // The EXIF tags and modified time are read before the original is overwritten,
                // because writing new bytes replaces both.
                HashMap exifMap = ImageUtils.readExifTags(file.getAbsolutePath());
                long fileLastModifiedTime = file.lastModified();
                // The file is replaced only if the compressed result is smaller than the size
                // MediaStore reported; otherwise the original stays and the temp file is deleted.
                if (tempFile.length() < imageModel.size) {
                    boolean isPng = imageModel.mimeType.equalsIgnoreCase("image/png");
                    Logger log = JalriViaController.log;
                    Logger copyLog = PhotoMonthGrouper.logger;
                    File resultFile;

                    // break replaced jumps straight to the accounting with resultFile already set.
                    // Every other way out of keepOriginal, by break or by falling through to the
                    // failure log, sets resultFile to the original file.
                    replaced:
                    {
                        keepOriginal:
                        {
                            if (!tempFile.exists()) {
                                copyLog.d("src file not exist", null);
                            } else {
                                input = null;
                                output = null;

                                copyFailed:
                                {
                                    try {
                                        BufferedInputStream in = new BufferedInputStream(new FileInputStream(tempFile));
                                        input = in;
                                        // FileOutputStream truncates the original, so from here on
                                        // a failed copy leaves it partly written until the
                                        // fallback after copyFailed.
                                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                                        output = out;
                                        // Copies in 4 KB blocks until read returns -1 at end of
                                        // stream; a return of 0 is also treated as the end.
                                        byte[] buf = new byte[4096];

                                        while (true) {
                                            int len = in.read(buf);
                                            if (len <= 0) {
                                                IoUtils.closeQuietly(in);
                                                // Closing the buffered stream flushes its last
                                                // block; an error here is caught as an IOException,
                                                // like a write error.
                                                out.close();
                                                break;
                                            }

                                            out.write(buf, 0, len);
                                        }
                                    } catch (FileNotFoundException e) {
                                        // If either stream fails to open, output is still null, so
                                        // the fallback rename after copyFailed is skipped.
                                        copyLog.d("Fail to create stream" + e, null);
                                        IoUtils.closeQuietly(input);
                                        IoUtils.closeQuietly(output);
                                        break copyFailed;
                                    } catch (IOException e) {
                                        copyLog.d("Read or write error: " + e, null);
                                        IoUtils.closeQuietly(input);
                                        IoUtils.closeQuietly(output);
                                        break copyFailed;
                                    } catch (Throwable t) {
                                        // Any other throwable closes both streams and leaves run,
                                        // so no final MediaStore update or result is posted.
                                        IoUtils.closeQuietly(input);
                                        IoUtils.closeQuietly(output);
                                        throw t;
                                    }

                                    // A PNG original is renamed to its base name plus .webp. For
                                    // example, "IMG_1.png" becomes "IMG_1.webp", a name with no
                                    // dot just gets ".webp" appended, and ".png" (dot at index 0)
                                    // becomes ".png.webp".
                                    if (isPng) {
                                        StringBuilder nameBuilder = new StringBuilder();
                                        String name = file.getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            int lastIndexOf = name.lastIndexOf(".");
                                            if (lastIndexOf > 0) {
                                                name = name.substring(0, lastIndexOf);
                                            }
                                        }
                                        String webpName = nameBuilder.append(name).append(".webp").toString();
                                        resultFile = new File(file.getParentFile(), webpName);
                                        // If the rename fails, the compressed bytes stay under the
                                        // .png name and are counted under the original path.
                                        if (!file.renameTo(resultFile)) {
                                            log.d("Fail to change extension to webp", null);
                                            break keepOriginal;
                                        }
                                    } else {
                                        resultFile = file;
                                    }

                                    // The saved tags and modified time are restored on whichever
                                    // file now holds the compressed data.
                                    ImageUtils.writeExifTags(resultFile, exifMap);
                                    if (!resultFile.setLastModified(fileLastModifiedTime)) {
                                        log.d("Fail to set last modified, path: " + resultFile.getAbsolutePath(), null);
                                    }
                                    break replaced;
                                }
                                // The temp file still holds the complete compressed image, so it
                                // is moved over the partly written original.
                                if (output != null) {
                                    tempFile.renameTo(file);
                                }
                            }

                            // Reached when the temp file is missing, the copy failed or the rename
                            // to .webp failed.
                            log.d("Fail to overwrite original: " + file.getAbsolutePath(), null);
                        }
                        resultFile = file;
                    }

                    // Uses the real length of the file now on disk, which after a failed copy can
                    // be the temp file's bytes moved over the original.
                    afterCompressTotal += resultFile.length();
                    updatedPaths.add(resultFile.getPath());
                    // After a rename to .webp the old path no longer exists, and it is passed to
                    // updateMediaStore too.
                    if (!resultFile.getPath().equalsIgnoreCase(file.getPath())) {
                        stalePaths.add(file.getPath());
                    }
                } else {
                    AdLogHelper.appendAndLog(new StringBuilder("Image size not reduced, drop the compress one, path: "),
                            imageModel.path, JalriViaController.log);
                    // Images that are not reduced, or that fail to compress, add their original
                    // size to both totals, so they show no saving.
                    afterCompressTotal += imageModel.size;
                    updatedPaths.add(file.getPath());
                }
            } else {
                JalriViaController.log.d("Fail to compress image, path: " + imageModel.path, null);
                afterCompressTotal += imageModel.size;
                updatedPaths.add(file.getPath());
            }

            // Runs after every image. After a successful copy the temp file is still present;
            // after the fallback rename there is nothing left to delete.
            tempFile.delete();
            ++compressedCount;
            beforeCompressTotal += imageModel.size;
            // Pads fast items up to minItemMs. With 6 images each gets 500 ms, so one finished in
            // 120 ms sleeps 380 ms. Above 3000 images the integer division gives 0 and nothing
            // sleeps.
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            if (elapsedTime < minItemMs) {
                ThreadUtils.sleep(minItemMs - elapsedTime);
            }

            presenter.mainHandler.post(new ItemProgressRunnable(holder, total, compressedCount));
            // Every 100 processed images the collected paths are handed over and both lists reset,
            // so no batch exceeds 100 entries per list.
            if (compressedCount % 100 == 0) {
                MediaStoreHelper.updateMediaStore(photoManager.context, updatedPaths);
                MediaStoreHelper.updateMediaStore(photoManager.context, stalePaths);
                updatedPaths.clear();
                stalePaths.clear();
            }
        }

        // Flushes the last partial batch, also after a cancel; the lists may be empty here.
        MediaStoreHelper.updateMediaStore(photoManager.context, updatedPaths);
        MediaStoreHelper.updateMediaStore(photoManager.context, stalePaths);
        // Carries the count actually processed, which is below total after a cancel.
        presenter.mainHandler.post(
                new ResultRunnable(holder, total, compressedCount, beforeCompressTotal, afterCompressTotal)
        );
    }
}
