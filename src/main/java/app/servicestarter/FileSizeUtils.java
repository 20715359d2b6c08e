package app.servicestarter;

import android.os.StatFs;

import java.io.File;

import app.core2.Logger;

/**
 * File helpers: sizes of files and folders, deleting trees, making folders, storage space.
 */
public final class FileSizeUtils {
    public static final Logger log = new Logger("FileSizeUtils");

    private FileSizeUtils() {
    }

    /** Size in bytes of a file, or of all files under a folder; 0 when missing. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getSize(child);
            }
        }
        return total;
    }

    public static long getFileSize(File file) {
        return getSize(file);
    }

    public static long sizeOf(File file) {
        return getSize(file);
    }

    /** Deletes a file, or a folder with everything in it. True when nothing is left. */
    public static boolean deleteRecursively(File file) {
        // A missing file counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A failed child is logged and the others are still deleted. The folder itself
                    // then can't be removed, so the result is false.
                    if (!deleteRecursively(child)) {
                        log.error("Fail to delete file: " + child.getAbsolutePath(), null);
                    }
                }
            }
        }
        // Also true when the file vanished some other way in the meantime.
        return file.delete() || !file.exists();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /** Makes the folder (and its parents) if it does not exist. True when it exists afterwards. */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            return true;
        }
        // mkdirs returns false when the folder appeared meanwhile; the isDirectory check below
        // still reports success then.
        boolean made = dir.mkdirs();
        if (!made) {
            log.error("Fail to make folder: " + dir.getAbsolutePath(), null);
        }
        return made || dir.isDirectory();
    }

    public static boolean ensureDirExists(File dir) {
        return ensureDirectory(dir);
    }

    public static boolean createDirectory(File dir) {
        return ensureDirectory(dir);
    }

    /** Makes the parent folder of a file so it can be written. */
    public static boolean prepareFile(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A bare name has no parent folder to make.
        return parent == null || ensureDirectory(parent);
    }

    /** The name of a path without its folders. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // No separator gives the whole path; a trailing separator gives "".
        int index = path.lastIndexOf(File.separatorChar);
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        try {
            // StatFs throws IllegalArgumentException for a bad path; total and free then stay 0.
            StatFs statFs = new StatFs(path);
            info.total = statFs.getTotalBytes();
            info.free = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            log.error("Fail to read storage of " + path, e);
        }
        return info;
    }

    /** Total and free bytes of a storage volume. */
    public static final class StorageInfo {
        public long total;
        public long free;
    }
}
