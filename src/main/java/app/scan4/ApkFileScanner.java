/*
 * Walks a file or directory tree and sorts every regular file's absolute path into one list for
 * .apk files and another for the rest.
 */
package app.scan4;

import java.io.File;
import java.util.ArrayList;

public final class ApkFileScanner {

    public static void collectApkPaths(File file, ArrayList list, ArrayList list1) {
        file.toString();
        file.exists();
        file.isDirectory();
        file.isFile();
        // A plain file argument is sorted directly; the suffix test is case-sensitive, so a.APK
        // goes to the second list.
        if (file.isFile()) {
            if (file.getPath().endsWith(".apk")) {
                list.add(file.getAbsolutePath());
            } else {
                list1.add(file.getAbsolutePath());
            }
            return;
        }
        // listFiles gives null for non-directories or read errors, and then nothing is added.
        File[] afile = file.listFiles();
        if (afile != null && afile.length > 0) {
            File[] afile1 = afile;
            int i = afile1.length;
            int j = 0;

            while (j < i) {
                File file1 = afile1[j];
                if (file1.isDirectory()) {
                    collectApkPaths(file1, list, list1);
                }
                if (file1.isFile()) {
                    if (file1.getPath().endsWith(".apk")) {
                        list.add(file1.getAbsolutePath());
                    } else {
                        list1.add(file1.getAbsolutePath());
                    }
                }
                j++;
            }
        }
    }
}
