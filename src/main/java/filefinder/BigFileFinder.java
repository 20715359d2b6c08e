package filefinder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.core2.Logger;
import app.core3.ScanResult2;

import elvifen.scan.FoundFileCollector;

import fancy.lib.elvifen.model.FileInfo;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Finds files of at least a given size (and, optionally, older than a given age) through the media
 * store, one page of up to 500 rows after lastId at a time. Where no media store answers, the
 * external storage is walked instead, in a single page.
 */
public final class BigFileFinder {
    public static final Logger LOG = Logger.forClass(BigFileFinder.class);
    public static final int PAGE_SIZE = 500;
    public static volatile BigFileFinder instance;
    public Context context;

    /**
     * @param minSize    smallest size in bytes to report
     * @param minAge     files must be at least this old (milliseconds); 0 or less means any age
     * @param lastId     media store id the page starts after
     */
    public static ScanResult2 findElviFen(Context context, long minSize, long minAge, int lastId,
                                          FoundFileCollector collector) {
        ScanResult2 result = new ScanResult2();
        long now = System.currentTimeMillis();
        // The "external" files table covers all media and non-media files on shared storage.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE};
        // Keyset paging: ids above lastId in ascending order. The next call passes result.lastId,
        // so a page ending at id 1234 continues after 1234.
        String selection = MediaStore.Files.FileColumns._ID + " > ? AND " + MediaStore.Files.FileColumns.SIZE + " >= ?";
        String[] args = {String.valueOf(lastId), String.valueOf(minSize)};
        Cursor cursor = null;
        try {
            // API 26 and up take the limit as a query argument. Older versions append LIMIT to the
            // sort order text.
            if (Build.VERSION.SDK_INT >= 26) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Files.FileColumns._ID + " ASC");
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
                cursor = context.getContentResolver().query(uri, projection, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, projection, selection, args,
                        MediaStore.Files.FileColumns._ID + " ASC LIMIT " + PAGE_SIZE);
            }
        } catch (Exception e) {
            LOG.warn("Fail to query media store, walk the storage instead", e);
        }
        // Whether the query threw or returned null, the whole storage is walked at once and lastId
        // is not advanced.
        if (cursor == null) {
            walkStorage(Environment.getExternalStorageDirectory(), minSize, minAge, now, collector);
            return result;
        }
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
                // Set before any row is skipped, so skipped rows still move the page forward.
                result.lastId = cursor.getInt(0);
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                // DATE_MODIFIED is in seconds; × 1000 gives milliseconds. A value of 0 or less
                // falls back to the file's own time.
                long modified = cursor.getLong(4) * 1000L;
                if (modified <= 0) {
                    modified = file.lastModified();
                }
                if (minAge > 0 && now - modified < minAge) {
                    continue;
                }
                String mimeType = cursor.getString(5);
                if (mimeType == null) {
                    mimeType = getMimeType(path);
                }
                // The size comes from the media store row, not from file.length().
                collector.onFileFound(new FileInfo(cursor.getLong(2), path, cursor.getString(3), modified, mimeType));
            }
            // Only a full page of 500 rows asks for more. A last page of exactly 500 costs one
            // extra, empty query.
            result.hasMore = count >= PAGE_SIZE;
        } finally {
            cursor.close();
        }
        return result;
    }

    public static void walkStorage(File root, long minSize, long minAge, long now, FoundFileCollector collector) {
        ArrayDeque<File> dirs = new ArrayDeque<>();
        // The walk uses an explicit stack, so deep trees do not deepen the call stack. Directories
        // that cannot be listed return null and are skipped.
        dirs.push(root);
        while (!dirs.isEmpty()) {
            File[] children = dirs.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.push(child);
                } else if (child.length() >= minSize && (minAge <= 0 || now - child.lastModified() >= minAge)) {
                    collector.onFileFound(new FileInfo(child.length(), child.getAbsolutePath(), child.getName(),
                            child.lastModified(), getMimeType(child.getName())));
                }
            }
        }
    }

    public static String getMimeType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Locale.US keeps the lower-casing the same whatever the device language.
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // An "apk" extension the map does not know still gets the package-archive type.
        if (mimeType == null && "apk".equals(extension)) {
            mimeType = "application/vnd.android.package-archive";
        }
        return mimeType;
    }
}
