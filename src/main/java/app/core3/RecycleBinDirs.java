/*
 * Resolves, and creates on demand, three recycle bin folders under the app's external files
 * directory, each a subfolder of ".recycle_bin". The static block fixes the names once. Each
 * getter joins one name to getExternalFilesDir(null) and calls mkdirs when the folder is missing.
 */
package app.core3;

import android.content.Context;

import java.io.File;

import gl.Strings;

import app.core2.Logger;

public final class RecycleBinDirs {
    /**
     * log and logger refer to the same Logger instance.
     */
    public static final Logger log;
    public static final Logger logger;
    public static final String alvaVelDirName;
    public static final String whatsappDirName;
    public static final String screenshotsDirName;

    static {
        log = Logger.forClass(RecycleBinDirs.class);
        logger = log;
        StringBuilder builder = new StringBuilder(".recycle_bin");
        String separator = File.separator;
        alvaVelDirName = builder.append(separator).append("similar_photo").toString();
        whatsappDirName = Strings.join(".recycle_bin", separator, "whatsapp_files");
        screenshotsDirName = Strings.join(".recycle_bin", separator, "screenshots");
    }

    public static File getScreenshotsDir(final Context context) {
        final File file = new File(context.getExternalFilesDir(null), RecycleBinDirs.screenshotsDirName);
        // A failed mkdirs is only logged and the File is returned anyway, so callers cannot assume
        // the folder exists; the other two getters behave the same way.
        if (!file.exists() && !file.mkdirs()) {
            final String message = "Create photo recycle bin dir failed, path: " + file.getAbsolutePath();
            RecycleBinDirs.log.error(message, null);
        }
        return file;
    }

    public static File getAlvaVelDir(final Context context) {
        final File file = new File(context.getExternalFilesDir(null), RecycleBinDirs.alvaVelDirName);
        if (!file.exists() && !file.mkdirs()) {
            final String message = "Create photo recycle bin dir failed, path: " + file.getAbsolutePath();
            RecycleBinDirs.log.error(message, null);
        }
        return file;
    }

    public static File getWhatsappDir(final Context context) {
        final File file = new File(context.getExternalFilesDir(null), RecycleBinDirs.whatsappDirName);
        if (!file.exists() && !file.mkdirs()) {
            final String message = "Create photo recycle bin dir failed, path: " + file.getAbsolutePath();
            RecycleBinDirs.log.error(message, null);
        }
        return file;
    }

    /**
     * Resolves name s inside the folder the getter above returns, creating that folder first if
     * needed; the file itself is not created.
     */
    public static File getWhatsappFile(final Context context, final String s) {
        return new File(getWhatsappDir(context), s);
    }
}
