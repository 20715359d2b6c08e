package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the APK backup: making the backup folder and copying an APK into it.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean ensureDirectory(File dir) {
        // isDirectory comes first because mkdirs returns false for a folder that already exists. A
        // plain file of that name makes both false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Copies source to target, replacing target's content. */
    public static void copyFile(File source, File target) throws IOException {
        // FileOutputStream truncates target, and both streams close even when the copy throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
