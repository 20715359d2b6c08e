/*
 * Finds files in the external MediaStore Files table whose path matches a prefix and a suffix, and
 * hands each one that still exists on disk to a ScanListener. scanAllObsoleteApks pages through
 * matches 500 rows at a time, feeding each page's last _id into the next queryApkPage call. It
 * stops when a page comes back empty or the listener cancels. scanFiles asks the media scanner to
 * index the given paths and logs each completion.
 */
package app.core3;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import app.core2.Logger;

import app.junk.ScanListener;


import app.resources.TimedName;

import java.io.File;

public final class ObsoleteApkScanner {
    /**
     * MediaStore Files collection for the "external" volume, used by every page query.
     */
    public static final Uri EXTERNAL_FILES_URI;
    public static final Logger log;

    static {
        log = Logger.forClass(ObsoleteApkScanner.class);
        EXTERNAL_FILES_URI = MediaStore.Files.getContentUri("external");
    }

    // Queries one page of up to 500 matching files whose id is greater than the given one.
    public static ScanResult2 queryApkPage(final Context context, final String s, final String s2, final Uri uri, final int i, final ScanListener scanListener) {
        final String[] array = {"_id", "_data", "_size"};
        // The selection args are the id to start after and a LIKE pattern joining s and s2 with %.
        // For example, s "/a" and s2 ".b" give "/a%.b", which matches any path that starts with /a
        // and ends in .b.
        final String[] array2 = {String.valueOf(i), s + "%" + s2};
        final ScanResult2 scanResult = new ScanResult2();
        // API 30 and later take sorting and the 500-row limit through Bundle query args. Older
        // releases fold the same limit into the sort order string "_id LIMIT 500".
        if (Build.VERSION.SDK_INT >= 30) {
            final Bundle bundle = new Bundle();
            bundle.putStringArray("android:query-arg-sort-columns", new String[]{"_id"});
            bundle.putInt("android:query-arg-limit", 500);
            bundle.putString("android:query-arg-sql-selection", "_size > 0 AND _id > ? AND _data Like ? ");
            bundle.putStringArray("android:query-arg-sql-selection-args", array2);
            try {
                final Cursor cursor = context.getContentResolver().query(uri, array, bundle, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // hasMore only means this page had at least one row, so a short final
                            // page still triggers one more query, which comes back empty and ends
                            // the scan.
                            scanResult.hasMore = true;
                            final int idColumn = cursor.getColumnIndex("_id");
                            final int dataColumn = cursor.getColumnIndex("_data");
                            final int sizeColumn = cursor.getColumnIndex("_size");
                            do {
                                // lastId is set before the existence check, so rows whose files
                                // are gone still move the paging forward.
                                scanResult.lastId = cursor.getInt(idColumn);
                                final String string = cursor.getString(dataColumn);
                                // Only paths that still exist on disk are reported, each with the
                                // size MediaStore recorded.
                                if (new File(string).exists()) {
                                    final long size = cursor.getLong(sizeColumn);
                                    scanListener.onFileFound(new TimedName(string, size));
                                }
                            } while (cursor.moveToNext() && !scanListener.isCancelled());
                        }
                    }
                    catch (final Throwable t) {
                        // On failure the cursor is closed before rethrowing, any close error is
                        // attached as suppressed, and the outer catch logs the error.
                        try {
                            cursor.close();
                        }
                        catch (final Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            catch (final Exception ex) {
                // Errors are logged and the partial result is returned. lastId and hasMore keep
                // whatever the page reached, so a failure after the first row still lets paging
                // continue.
                ObsoleteApkScanner.log.error("Find obsolete apk failed", ex);
            }
        }
        else {
            try {
                final Cursor query = context.getContentResolver().query(uri, array, "_size > 0 AND _id > ? AND _data Like ? ", array2, "_id LIMIT 500");
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            scanResult.hasMore = true;
                            final int idColumn = query.getColumnIndex("_id");
                            final int dataColumn = query.getColumnIndex("_data");
                            final int sizeColumn = query.getColumnIndex("_size");
                            do {
                                scanResult.lastId = query.getInt(idColumn);
                                final String s3 = query.getString(dataColumn);
                                if (new File(s3).exists()) {
                                    final long size = query.getLong(sizeColumn);
                                    scanListener.onFileFound(new TimedName(s3, size));
                                }
                            } while (query.moveToNext() && !scanListener.isCancelled());
                        }
                    }
                    catch (final Throwable t) {
                        try {
                            query.close();
                        }
                        catch (final Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                }
                if (query != null) {
                    query.close();
                    return scanResult;
                }
            }
            catch (final Exception ex2) {
                ObsoleteApkScanner.log.error("Find obsolete apk failed", ex2);
            }
        }
        return scanResult;
    }

    /**
     * Starts after id 0 and repeats with each page's lastId until a page has no rows or
     * scanListener.isCancelled() is true.
     */
    public static void scanAllObsoleteApks(final Context context, final String s, final String s2, final ScanListener scanListener) {
        ScanResult2 scanResult2 = queryApkPage(context.getApplicationContext(), s, s2, EXTERNAL_FILES_URI, 0, scanListener);
        while (scanResult2.hasMore && !scanListener.isCancelled()) {
            scanResult2 = queryApkPage(context, s, s2, EXTERNAL_FILES_URI, scanResult2.lastId, scanListener);
        }
    }

    public static void scanFiles(final Context context, final String... array) {
        // A null MIME type list lets the scanner infer types from file extensions; the callback
        // only logs each path as it completes.
        MediaScannerConnection.scanFile(context, array, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public final void onScanCompleted(String path, Uri uri) {
                Logger.logConcat("Scan completed: ", path, ObsoleteApkScanner.log);
            }
        });
    }
}
