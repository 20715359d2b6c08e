/*
 * Scans the backup directory for APK files on the calling thread and groups them for the backup
 * screen. Each file is parsed for its label, version and package, and the package is looked up
 * among installed apps to set sourceType. Files that cannot be parsed get placeholder text and -1.
 * The sorted list is split into an "installed_apk" and a "notInstalled_apk" group, each given a
 * placeholder row when empty, and both groups are posted to the presenter's main handler.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import fancy.lib.appmanager.ui.view.AppBackupView;
import app.cleanup.ApkFileFilter;
import app.cleanup.ApkNameComparator;
import app.cleanup.BackupManager;
import expandable.ExpandableGroup;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;
import app.servicestarter.FileSizeUtils;
import app.collection.MapBuilder;
import app.ui2.CallbackRunnable;

import fancy.lib.appmanager.model.BackupApk;
import fancy.lib.appmanager.model.EmptyBackupApkViewModel;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackupApkLoader implements Runnable {
    public final AppBackupView view;
    public final BackupManager fileHelper;
    public final AppBackupManagerPresenter presenter;

    public BackupApkLoader(AppBackupManagerPresenter presenter, BackupManager fileHelper, AppBackupView view) {
        this.presenter = presenter;
        this.fileHelper = fileHelper;
        this.view = view;
    }

    @Override
    public final void run() {
        BackupManager backupManager = this.fileHelper;
        backupManager.getClass();
        ArrayList arrayList = new ArrayList();
        String absolutePath = BackupManager.getBackupDirectory();
        Context context = backupManager.context;
        PackageManager packageManager = context.getPackageManager();
        // The directory is created if needed before listing; listFiles still returns null if it
        // cannot be read, which leaves the list empty.
        FileSizeUtils.ensureDirectory(new File(absolutePath));
        File file = new File(absolutePath);
        // Only entries accepted by ApkFileFilter are listed, and the isFile check below skips any
        // directory among them.
        File[] listFiles = file.listFiles(new ApkFileFilter());
        if (listFiles != null) {
            for (File apkFile : listFiles) {
                if (apkFile.isFile()) {
                    String name = apkFile.getName();
                    AppUtils.ApkInfo parseApk = AppUtils.getApkInfo(packageManager, apkFile);
                    BackupApk backupApk;
                    if (parseApk != null) {
                        // The stored path is the backup directory, the platform separator and the
                        // file name joined.
                        backupApk = new BackupApk(parseApk.label, MapBuilder.of(absolutePath).append(File.separator).append(name).toString());
                        String versionName = parseApk.versionName;
                        if (TextUtils.isEmpty(versionName)) {
                            versionName = context.getString(R.string.unknown);
                        }
                        backupApk.versionName = versionName;
                        PackageManager installedPackageManager = context.getPackageManager();
                        int installState;
                        if (installedPackageManager != null) {
                            try {
                                // 0 means the package is installed and a null PackageInfo gives
                                // -1; a missing package or no PackageManager gives 1.
                                installState = installedPackageManager.getPackageInfo(parseApk.packageName, 0) != null ? 0 : -1;
                            } catch (PackageManager.NameNotFoundException unused) {
                                installState = 1;
                            }
                        } else {
                            installState = 1;
                        }
                        backupApk.sourceType = installState;
                        // Size text comes from ByteFormatter and the file length; the backup time
                        // is the file's modification time, which the unparseable branch leaves
                        // unset.
                        backupApk.apkSize = ByteFormatter.format(1, apkFile.length());
                        backupApk.backupTime = apkFile.lastModified();
                    } else {
                        backupApk = new BackupApk(context.getString(R.string.unknown), context.getString(R.string.unknown));
                        backupApk.versionName = context.getString(R.string.unknown);
                        backupApk.apkSize = ByteFormatter.format(1, apkFile.length());
                        backupApk.sourceType = -1;
                    }
                    arrayList.add(backupApk);
                }
            }
            // Sorting happens before grouping, so both groups keep ApkNameComparator's order.
            Collections.sort(arrayList, new ApkNameComparator());
        }
        ExpandableGroup installedGroup = new ExpandableGroup<>("installed_apk", new ArrayList<>());
        ExpandableGroup notInstalledGroup = new ExpandableGroup<>("notInstalled_apk", new ArrayList<>());
        Context viewContext = this.view.getContext();
        List installedList = installedGroup.items;
        List list = notInstalledGroup.items;
        int size = arrayList.size();
        int i = 0;
        // Entries go to the installed group for 0 and the not-installed group for 1; any other
        // value, such as the -1 of unparseable files, places the entry in neither.
        while (i < size) {
            BackupApk listedApk = (BackupApk) arrayList.get(i);
            int installState = listedApk.sourceType;
            if (installState != 0) {
                if (installState == 1) {
                    list.add(listedApk);
                }
                i++;
            } else {
                installedList.add(listedApk);
                i++;
            }
        }
        // An empty group receives one EmptyBackupApkViewModel carrying that group's sourceType, so
        // each group shows at least one row.
        if (installedList.size() <= 0) {
            EmptyBackupApkViewModel installedApkViewModel = new EmptyBackupApkViewModel(viewContext.getString(R.string.comment_backup_empty));
            installedApkViewModel.sourceType = 0;
            installedList.add(installedApkViewModel);
        }
        if (list.size() <= 0) {
            BackupApk baseBackupApkViewModel = new EmptyBackupApkViewModel(viewContext.getString(R.string.comment_backup_empty));
            baseBackupApkViewModel.sourceType = 1;
            list.add(baseBackupApkViewModel);
        }
        ArrayList groups = new ArrayList();
        groups.add(installedGroup);
        groups.add(notInstalledGroup);

        AppBackupManagerPresenter appBackupManagerPresenter = this.presenter;
        // Results reach the presenter through its main handler, so they are delivered on that
        // handler's thread wherever run executed.
        appBackupManagerPresenter.mainHandler.post(new CallbackRunnable(2, appBackupManagerPresenter, groups));
    }
}
