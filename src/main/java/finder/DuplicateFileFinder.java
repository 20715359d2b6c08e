package finder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import app.core2.Logger;
import app.core3.ScanResult2;
import app.duplicates.FindTaskHolder;

import fancy.lib.elvifen.model.FileInfo;

import filefinder.BigFileFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the non-empty files of the device grouped by size (media store pages of 500 rows; a
 * storage walk where no media store answers) and tells equal files apart by an MD5 digest of their
 * content.
 */
public final class DuplicateFileFinder {
    public static final Logger logger = Logger.forClass(DuplicateFileFinder.class);
    public static final int PAGE_SIZE = 500;
    public final Context context;
    /**
     * The find task the scan reports its progress to.
     */
    public FindTaskHolder listener;

    public DuplicateFileFinder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads one page of at most 500 media store rows with _ID above lastId, in ascending _ID
     * order. The caller passes result.lastId back in to get the next page and keeps going while
     * result.hasMore is set. If the query throws or returns no cursor, the whole external storage
     * is walked into sizeMap instead, and result is returned without lastId or hasMore being set.
     */
    public ScanResult2 collectFilesBySize(Context context, int lastId, LongSparseArray<List<FileInfo>> sizeMap) {
        ScanResult2 result = new ScanResult2();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE};
        // Empty files are left out here because every empty file would count as equal to every
        // other.
        String selection = MediaStore.Files.FileColumns._ID + " > ? AND " + MediaStore.Files.FileColumns.SIZE + " > 0";
        String[] args = {String.valueOf(lastId)};
        Cursor cursor = null;
        try {
            // From API 26 the row limit goes in as a query argument. Older versions get it
            // appended to the sort order as "LIMIT".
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
            logger.warn("Fail to query media store, walk the storage instead", e);
        }
        if (cursor == null) {
            walkStorage(Environment.getExternalStorageDirectory(), sizeMap);
            return result;
        }
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
                // lastId moves even for rows skipped below, so rows whose file is gone still
                // advance the paging.
                result.lastId = cursor.getInt(0);
                String path = cursor.getString(1);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String mimeType = cursor.getString(5);
                // DATE_MODIFIED is in seconds; times 1000 gives milliseconds, the unit
                // File.lastModified gives in walkStorage.
                addFile(sizeMap, new FileInfo(cursor.getLong(2), path, cursor.getString(3),
                        cursor.getLong(4) * 1000L, mimeType != null ? mimeType : BigFileFinder.getMimeType(path)));
            }
            // Only a full page can have more behind it. A last page of exactly 500 rows costs one
            // more query, which returns nothing.
            result.hasMore = count >= PAGE_SIZE;
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Depth-first walk with its own stack, so deep trees don't grow the call stack. Directories
     * that cannot be listed are skipped, and empty files are left out.
     */
    public static void walkStorage(File root, LongSparseArray<List<FileInfo>> sizeMap) {
        ArrayDeque<File> dirs = new ArrayDeque<>();
        dirs.push(root);
        while (!dirs.isEmpty()) {
            File[] children = dirs.pop().listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.push(child);
                } else if (child.length() > 0) {
                    addFile(sizeMap, new FileInfo(child.length(), child.getAbsolutePath(), child.getName(),
                            child.lastModified(), BigFileFinder.getMimeType(child.getName())));
                }
            }
        }
    }

    /**
     * Groups files by byte size; each list keeps the order the files were added.
     */
    public static void addFile(LongSparseArray<List<FileInfo>> sizeMap, FileInfo file) {
        List<FileInfo> files = sizeMap.get(file.size);
        if (files == null) {
            files = new ArrayList<>();
            sizeMap.put(file.size, files);
        }
        files.add(file);
    }

    /**
     * MD5 of the file's content as hex, or null when it cannot be read.
     */
    public static String digest(String path) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Two hex digits per byte, so the 16-byte MD5 gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            logger.error("Fail to digest " + path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
