/*
 * Backs up installed apps by copying each package's APK into the BackupManager backup directory as
 * "label_version.apk", then asks ObsoleteApkScanner to scan the new files. onTaskStart records the
 * start time and shows progress. doWork copies package by package and publishes a 1-based counter,
 * which onProgressUpdate forwards to the view. onResult compares the success count with the
 * package count. presenterCallback must be set before the task starts, or none of these steps
 * reaches the UI.
 */
package app.manager.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ironsource.xj_2;

import fancy.lib.appmanager.ui.view.AppManagerView;
import app.cleanup.BackupManager;
import app.core2.Logger;
import app.core3.ObsoleteApkScanner;
import app.io.FileUtils;
import app.task.TrackedAsyncTask;

import fancy.lib.appmanager.ui.presenter.AppManagerPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

// Copies the APK of each given package into the backup folder and reports progress to the presenter.
public final class ApkBackupTask extends TrackedAsyncTask {
    public static final Logger logger = Logger.create(ApkBackupTask.class);
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    /**
     * The HashSet constructor copies the caller's set, so duplicates collapse, and its size is the
     * total used in every progress and result report.
     */
    public final HashSet packages;
    public AppManagerPresenter.ClearCacheCallback presenterCallback;
    /**
     * Written in onTaskStart and read by doWork to decide whether to slow the loop down.
     */
    public long startTime;

    public ApkBackupTask(Context context, Set<String> set) {
        this.context = context.getApplicationContext();
        this.packages = new HashSet<>(set);
    }

    @Override
    public final void onResult(Object result) {
        Integer resultCode = (Integer) result;
        if (this.presenterCallback != null) {
            int intValue = resultCode;
            // Example: 5 packages with 4 copied calls showBackupResult(4, 5, false).
            boolean allSucceeded = intValue == this.packages.size();
            int size = this.packages.size();
            AppManagerPresenter presenter = this.presenterCallback.presenter;
            AppManagerView view = (AppManagerView) presenter.view;
            if (view != null) {
                view.showBackupResult(intValue, size, allSucceeded);
                // The flag is cleared before the post, so the follow-up is queued once per backup
                // and runs on the main thread.
                if (presenter.pendingAfterBackup) {
                    presenter.pendingAfterBackup = false;
                    new Handler(Looper.getMainLooper()).post(new xj_2(this.presenterCallback, 3));
                }
            }
        }
    }

    @Override
    public final void onTaskStart() {
        startTime = SystemClock.elapsedRealtime();
        if (this.presenterCallback != null) {
            AppManagerPresenter.ClearCacheCallback presenterCallback2 = this.presenterCallback;
            AppManagerView view = (AppManagerView) presenterCallback2.presenter.view;
            if (view != null) {
                view.showBackupProgress(this.packages.size(), taskId);
            }
        }
    }

    @Override
    public final Object doWork(Object[] args) {
        Void[] voidArr = (Void[]) args;
        BackupManager instance = BackupManager.getInstance(this.context);
        ArrayList paths = new ArrayList();
        int successCount = 0;
        int i = 0;
        // HashSet iteration has no defined order, so packages are backed up in no fixed sequence.
        for (String packageName : (HashSet<String>) this.packages) {
            Integer[] numArr2 = new Integer[1];
            i++;
            // The counter is published before the package is processed, so the first update reads
            // 1 of N.
            numArr2[0] = i;
            publishProgress(numArr2);
            String backupDir = BackupManager.getBackupDirectory();
            FileUtils.ensureDirectory(new File(backupDir));
            Context appContext = instance.context;
            PackageManager packageManager = appContext.getPackageManager();
            String temp = null;
            boolean backedUp = false;
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                BackupManager.LOG.error(null, e);
            }
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                String sourceDir = applicationInfo.sourceDir;
                String label = applicationInfo.loadLabel(packageManager).toString();
                String versionName = packageInfo.versionName;
                // Example: label "Notes" and version "2.1" give backupDir/Notes_2.1.apk; a second
                // backup of the same version replaces the earlier file.
                temp = backupDir + File.separator + label + "_" + versionName + ".apk";
                try {
                    File file = new File(temp);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.copyFile(new File(sourceDir), file);
                    ObsoleteApkScanner.scanFiles(appContext, file.getAbsolutePath());
                    backedUp = true;
                } catch (IOException e) {
                    BackupManager.LOG.error(null, e);
                    // Clearing temp keeps the failed path out of the batch scan, and backedUp
                    // stays false.
                    temp = null;
                }
            }
            if (backedUp) {
                if (temp != null) {
                    paths.add(temp);
                }
                successCount++;
            }
            // Slow down quick runs so the progress stays visible.
            if (SystemClock.elapsedRealtime() - this.startTime < 3000) {
                try {
                    Thread.sleep((long) (this.packages.size() > 3 ? 500 : 1000));
                } catch (InterruptedException e) {
                }
            }
        }
        if (paths.size() > 0) {
            Logger logger2 = logger;
            logger2.info("ask media store to scan new backup apk files, file count:" + paths.size());
            // One scan covers all copied files at the end, besides the per-file scan inside the
            // loop.
            ObsoleteApkScanner.scanFiles(this.context, (String[]) paths.toArray(new String[0]));
        }
        // Boxed into the Integer that onResult receives.
        return successCount;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] numArr = (Integer[]) values;
        if (this.presenterCallback != null) {
            int size = this.packages.size();
            // This is the 1-based counter published by doWork.
            int intValue = numArr[0];
            AppManagerPresenter.ClearCacheCallback presenterCallback2 = this.presenterCallback;
            AppManagerView view = (AppManagerView) presenterCallback2.presenter.view;
            if (view != null) {
                view.updateBackupProgress(intValue, size);
            }
        }
    }
}
