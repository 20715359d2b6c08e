/*
 * Junk scan task that finds .apk files on external storage and reports each as an ApkItem with its
 * size, install state and preselection. scanJunk clears seenPaths and passes this scanner and the
 * callback to the obsolete-file scan for ".apk". It then walks the storage root's files through
 * ScanCallbackWrapper, which skips paths already in seenPaths and calls collectApkInfo for the
 * rest. collectApkInfo parses the archive with the package manager, compares its version code with
 * any installed copy, and hands the item to the callback unless the usage counters already record
 * it.
 */
package mireria;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.cleanup.BackupManager;

import app.common.CollectionUtils2;

import app.core2.Logger;

import app.core3.ObsoleteApkScanner;

import app.itemmodel.ApkItem;

import app.junk.ScanCallback;

import app.resources.TimedName;

import app.resources.UsageCounters;

import app.servicestarter.AppUtils;

import app.mireria.MireRiaUtil;

import app.scan.BaseScanTask;

public final class ApkScanner extends BaseScanTask {
    public static final Logger LOG = Logger.getLogger(ApkScanner.class);
    /**
     * Paths already handled in the current scan; cleared at the start of every scanJunk, so a new
     * scan reports files again.
     */
    public final HashSet seenPaths = new HashSet();
    /**
     * Read once at construction; APKs whose path starts with it get selected2 set and, when
     * parseable, the backup label.
     */
    public final String backupPath = BackupManager.getBackupDirectory();

    public ApkScanner(Context context, UsageCounters usageCounters, Set<String> set) {
        super(context, usageCounters, set);
    }

    /**
     * Builds one ApkItem for the file named by timedName and reports it; missing or zero-length
     * files produce nothing, not even a size.
     */
    public static void collectApkInfo(ApkScanner apkScanner, TimedName timedName, ScanCallback callback) {
        String str = apkScanner.backupPath;
        Context context = apkScanner.context;
        String str2 = timedName.name;
        File file = new File(str2);
        if (file.exists()) {
            if (file.length() <= 0) {
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            AppUtils.ApkInfo apkInfo = AppUtils.getApkInfo(packageManager, file);
            ApkItem apkItem = new ApkItem();
            int state = 0;
            // An archive the package manager cannot parse gets count -1, an "unknown" title and is
            // always preselected, even under the backup directory.
            if (apkInfo == null) {
                LOG.warn("Fail to get app data from apk, apk is broken, path: " + file.getAbsolutePath());
                apkItem.selected2 = str2.startsWith(str);
                apkItem.title = context.getString(R.string.unknown);
                apkItem.size.set(file.length());
                apkItem.count = -1;
                apkItem.selected = true;
                apkItem.key = file.getAbsolutePath();
                apkItem.name = file.getName();
                apkItem.path = MireRiaUtil.getStateText(context, apkItem);
                apkItem.label = apkItem.title;
            } else {
                apkItem.selected2 = str2.startsWith(str);
                String str3 = apkInfo.versionName;
                if (TextUtils.isEmpty(str3)) {
                    str3 = context.getString(R.string.unknown);
                }
                apkItem.title = str3;
                apkItem.size.set(file.length());
                Logger logger = MireRiaUtil.LOG;
                // 0: installed with the same or a newer version, 1: not installed, 2: newer than the installed version
                PackageManager installedPackages = context.getPackageManager();
                // Without a package manager the package is treated as not installed (state 1).
                if (installedPackages != null) {
                    try {
                        PackageInfo packageInfo = installedPackages.getPackageInfo(apkInfo.packageName, 0);
                        int versionCode = apkInfo.versionCode;
                        // Example: APK version 30 over installed 25 gives 2; APK 25 over installed
                        // 30, or an APK reporting 0, gives 0.
                        if (versionCode > 0 && versionCode > packageInfo.versionCode) {
                            state = 2;
                        } else {
                            state = 0;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // An uninstalled package makes getPackageInfo throw, which maps to state
                        // 1.
                        state = 1;
                    }
                } else {
                    state = 1;
                }
                apkItem.count = state;
                // Preselected only when outside the backup directory and installed at the same or
                // a newer version; a backup copy, an uninstalled app or an upgrade stays
                // unselected.
                apkItem.selected = true ^ (apkItem.selected2 || state != 0);
                apkItem.key = file.getAbsolutePath();
                apkItem.name = apkInfo.label;
                apkItem.path = MireRiaUtil.getStateText(context, apkItem);
                apkItem.label = apkItem.title;
                if (apkItem.selected2) {
                    apkItem.extra = context.getString(R.string.backup);
                }
            }
            UsageCounters usageCounters = (UsageCounters) apkScanner.counters;
            // The item is reported only when the counters' records are empty or hold no equal
            // item.
            if (CollectionUtils2.isEmpty(usageCounters.records) || !usageCounters.records.contains(apkItem)) {
                // The size is reported first and the item only if that size is positive.
                callback.onSizeFound(apkItem.size.get());
                if (apkItem.size.get() > 0) {
                    callback.onItemFound(apkItem);
                }
            }
        }
    }

    @Override
    public void scanJunk(ScanCallback callback) {
        seenPaths.clear();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2 apkFoundListener = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2(this, callback);
        ObsoleteApkScanner.scanAllObsoleteApks(context, absolutePath, ".apk", apkFoundListener);
        ScanCallbackWrapper scanCallbackWrapper = new ScanCallbackWrapper(this, callback);
        Logger logger = MireRiaUtil.LOG;
        // Second pass over the top-level entries of external storage; paths already in seenPaths
        // are skipped by the wrapper.
        MireRiaUtil.scanApkFiles(Environment.getExternalStorageDirectory().listFiles(), scanCallbackWrapper, 0);
    }
}
