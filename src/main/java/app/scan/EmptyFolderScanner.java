/*
 * Walks a directory tree through java.io.File and records, as JunkItems, every folder that holds
 * no files either directly or in any subfolder. A folder is empty only if each entry is itself an
 * empty folder; any file or skipped Android folder makes it and all its ancestors non-empty. A
 * preference read once in the constructor decides whether the external-storage android folder is
 * entered. After each find, progress is published with the running result count.
 */
package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import junk.JunkItem;

import app.core2.Logger;

import java.io.File;
import java.util.ArrayList;

public final class EmptyFolderScanner {

    public static final Logger LOG = Logger.forClass(EmptyFolderScanner.class);

    /**
     * Compared case-insensitively with absolute paths, so it also matches a folder named Android.
     */
    public final String androidDirPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "android";

    public final Context context;
    public final boolean needToScanAndroid;

    public EmptyFolderScanner(@NonNull Context context) {
        this.context = context;
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        // Defaults to false when the key is absent, so the android folder is skipped unless the
        // flag is set.
        needToScanAndroid = sharedPreferences != null &&
                sharedPreferences.getBoolean("need_to_scan_android_folder_v2", false);
    }

    /**
     * Returns whether dirFile is empty. Because children are checked before the parent is added,
     * deeper folders come first in result. If listFiles returns null (not a directory or
     * unreadable), dirFile counts as empty and is added.
     */
    public boolean scanDirectory(
            File dirFile, ArrayList<JunkItem> result, CancelSignal cancelSignal) {
        boolean empty = true;
        boolean isAndroidFolder = dirFile.getAbsolutePath().equalsIgnoreCase(androidDirPath);

        File[] list = dirFile.listFiles();
        if (list != null) {
            for (File file : list) {
                // On cancel the folder is judged only by the entries seen so far.
                if (cancelSignal.isCancelled()) {
                    break;
                }
                // The skipped folder still counts as content, so the folder holding it is not
                // reported.
                if (!needToScanAndroid &&
                        file.getAbsolutePath().equalsIgnoreCase(androidDirPath)) {
                    empty = false;
                    continue;
                }
                // Android 11+ 上不扫描 android/obb 与 android/data，并把当前目录视为非空
                if (isAndroidFolder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        ("obb".equalsIgnoreCase(file.getName()) ||
                        "data".equalsIgnoreCase(file.getName()))) {
                    empty = false;
                    continue;
                }

                if (file.isFile()) {
                    empty = false;
                } else {
                    // Recursion adds empty subfolders even when this folder turns out non-empty.
                    boolean subFolderEmpty = scanDirectory(file, result, cancelSignal);
                    if (!subFolderEmpty) {
                        empty = false;
                    }
                }
            }
        }
        // Example: for a/b/c where c has no entries and b and a hold nothing else, c is added,
        // then b, then a.
        if (empty) {
            JunkItem emptyJunkItem = new JunkItem();
            emptyJunkItem.path = dirFile.getAbsolutePath();
            emptyJunkItem.isDocumentUri = false;
            result.add(emptyJunkItem);
            cancelSignal.publishProgress(new Integer[]{result.size()});
            LOG.log("Find file, " + dirFile.getAbsolutePath());
        }
        return empty;
    }
}
