package utils;

/**
 * File name helpers.
 */
public final class FileNameUtils {

    /** The extension after the last dot (without it), or null when the name has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }
}
