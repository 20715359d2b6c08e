/*
 * Permanently removes screenshots held in the app's recycle bin, deleting both the stored file and
 * its database record. One instance per process is created through getInstance. Its constructor
 * also lazily creates the shared RecycleBinDatabase and wraps it in a RecycleBinDao.
 * deleteScreenshots then walks the given entries, removes each file from the recycle bin
 * screenshots directory, and removes the matching record through that DAO.
 */
package screenshot;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;

import app.core2.Logger;

import app.core3.RecycleBinDirs;

import solrivik.RecycleBinDao;
import solrivik.RecycleBinDatabase;

import progress.ProgressCallback;

import java.io.File;
import java.util.ArrayList;

public final class RecycleBinLogger {

    public static final Logger logger = Logger.create(RecycleBinLogger.class);

    /**
     * On Android 10 (Q) and later this uses the platform's screenshots directory constant; earlier
     * versions fall back to the literal name "Screenshots".
     */
    public final static String screenshotDirectory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            Environment.DIRECTORY_SCREENSHOTS : "Screenshots";
    public static volatile RecycleBinLogger instance;

    public final Context context;
    public final RecycleBinDao repository;

    public RecycleBinLogger(Context context) {
        this.context = context.getApplicationContext();
        // Uses the same double-checked creation as getInstance, so every logger shares one
        // database object.
        if (RecycleBinDatabase.instance == null) {
            synchronized (RecycleBinDatabase.class) {
                if (RecycleBinDatabase.instance == null) {
                    RecycleBinDatabase.instance = new RecycleBinDatabase(this.context, "screenshot_clean.db", 2);
                }
            }
        }
        RecycleBinDatabase recycleBinDatabase = RecycleBinDatabase.instance;
        this.repository = new RecycleBinDao(this.context, recycleBinDatabase);
    }

    public static RecycleBinLogger getInstance(Context context) {
        if (RecycleBinLogger.instance == null) {
            synchronized (RecycleBinLogger.class) {
                if (RecycleBinLogger.instance == null) {
                    RecycleBinLogger.instance = new RecycleBinLogger(context);
                }
            }
        }
        return RecycleBinLogger.instance;
    }

    /**
     * Returns the number of entries processed, not the number deleted: three entries with one
     * failure still return 3. An empty list returns 0 without calling the callback.
     */
    public int deleteScreenshots(ArrayList<RecycleBinScreenshot> screenshotFiles,
                                        ProgressCallback callback) {
        if (screenshotFiles.isEmpty()) {
            return 0;
        }
        int size = screenshotFiles.size();
        int index = 0;
        // delete screenshots one by one
        for (RecycleBinScreenshot screenshot : screenshotFiles) {
            String path = screenshot.title;
            // Each entry's title is used as the file name inside the recycle bin screenshots
            // directory.
            File extractedScreenshotFile = new File(RecycleBinDirs.getScreenshotsDir(this.context), path);
            boolean isDeleteRecycleBinDatabase = false;
            if (extractedScreenshotFile.exists()) {
                if (extractedScreenshotFile.delete()) {
                    // The record is removed only after the file delete succeeds. If the file
                    // delete fails, the record is kept and the failure is logged below.
                    isDeleteRecycleBinDatabase = this.repository.deleteScreenshot(screenshot);
                }
            } else {
                logger.warn("File does not exist, path: " + extractedScreenshotFile.getAbsolutePath(), null);
                // delete recycle bin database if file does not exist
                isDeleteRecycleBinDatabase = this.repository.deleteScreenshot(screenshot);
            }
            if (!isDeleteRecycleBinDatabase) {
                logger.error("Fail to delete recycle bin file, path: " +
                        extractedScreenshotFile.getAbsolutePath());
            }
            if (callback != null) {
                // Progress is reported before the increment, so for 4 entries the callback
                // receives (4, 0) through (4, 3).
                callback.accept(size, index);
            }
            index++;
        }
        return index;
    }

}
