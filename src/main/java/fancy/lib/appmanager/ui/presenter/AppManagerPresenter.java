/*
 * Loads the installed-app list in the background and shows it, then fills in per-app storage size
 * and last-used time with two more background tasks. loadApps runs AppLoadTask; its result is
 * stored in appInfos, and CacheSizeTask and LastUsedTask are then started from that list. Those
 * tasks write into shared singletons (a size callback and PackageSizeStore) and then notify the
 * view. Whether usage access is missing is worked out in bindView and checked again in onStart,
 * which starts both scans once access appears. Queued uninstalls are handed to the view one at a
 * time. onDetach cancels every task and clears the shared size maps.
 */
package fancy.lib.appmanager.ui.presenter;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.applovin.impl.sdk.ad.r_2;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.appmanager.ui.view.AppBackupTask;
import fancy.lib.appmanager.ui.view.AppManagerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core2.Logger;
import app.core2.TaskExecutor;

import app.cleanup.CacheSizeCallback;
import app.cleanup.InstalledAppScanner;
import app.cleanup.PackageSizeCache;
import app.cleanup.PackageSizeStore;
import app.cleanup.PackageStatsObserver;

import app.core3.FeatureToggles;

import app.common.CollectionUtils2;

import app.identity.PackageIdentity;

import app.manager.backup.ApkBackupTask;

import app.task.TrackedAsyncTask;

import presenter.BasePresenter;

import presenter2.MvpView;

public class AppManagerPresenter extends BasePresenter implements AppBackupTask {
    public static final Logger LOG = Logger.getLogger(AppManagerPresenter.class);
    /**
     * The running tasks are kept so onDetach can cancel them and cut their callbacks.
     */
    public AppLoadTask loadAppsTask;
    public CacheSizeTask cacheSizeTask;
    public LastUsedTask lastUsedTask;
    public ApkBackupTask clearCacheTask;
    /**
     * Null until the first AppLoadTask result, and both scans return early while it is null.
     */
    public List<PackageIdentity> appInfos;
    /**
     * Queue of package names waiting for uninstall, always taken from index 0.
     */
    public ArrayList pendingPackages;
    public InstalledAppScanner packageHelper;
    /**
     * True when usage access was missing at bind time; only onStart clears it, after access shows
     * up.
     */
    public boolean needUsagePermission = false;
    public boolean pendingSelectionScan = false;
    public boolean pendingAfterBackup = false;


    /**
     * Each task's onResult casts this listener's field back to AppManagerPresenter, so the
     * listener must be built with this presenter.
     */
    public final r_2 cacheSizeListener = new r_2(this);
    public final LoadAppsCallback loadAppsCallback = new LoadAppsCallback(this);

    public final r_2 lastUsedListener = new r_2(this);
    public final ClearCacheCallback clearCacheCallback = new ClearCacheCallback(this);

    @Override
    public final void openStorePage(String packageName) {
        // A null or empty name does nothing; otherwise the name is appended to the store details
        // link and passed to the view's shareText.
        if (!TextUtils.isEmpty(packageName)) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            AppManagerView applyView = (AppManagerView) view;
            if (applyView != null) {
                applyView.shareText(url);
            }
        }
    }

    @Override
    public final void setPendingPackages(Set<String> packageSet) {
        if (packageSet != null) {
            // The set is copied into a list so names can be taken off the front, in the set's
            // iteration order, and the first uninstall starts at once.
            pendingPackages = new ArrayList(packageSet);
            processNextPending();
        }
    }

    @Override
    public final void scanSinglePackage(String packageName) {
        // A single name is wrapped in a one-element set so it takes the same path as a batch scan.
        Set<String> packageSet = new HashSet();
        packageSet.add(packageName);
        startCacheScan(packageSet);
    }

    @Override
    public final void scanPackages(Set<String> packageSet) {
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null) {
            return;
        }
        // The flag is set only when a view is attached, before the scan starts.
        pendingSelectionScan = true;
        startCacheScan(packageSet);
    }

    @Override
    public final void onDetach() {
        // Each task is cancelled and its callback nulled, so a result that still arrives finds no
        // callback and touches no presenter or view.
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
            loadAppsTask.callback = null;
            loadAppsTask = null;
        }
        if (cacheSizeTask != null) {
            cacheSizeTask.cancel(true);
            cacheSizeTask.listener = null;
            cacheSizeTask = null;
        }
        if (lastUsedTask != null) {
            lastUsedTask.cancel(true);
            lastUsedTask.listener = null;
            lastUsedTask = null;
        }
        if (clearCacheTask != null) {
            clearCacheTask.cancel(true);
            clearCacheTask.presenterCallback = null;
            clearCacheTask = null;
        }

        // Both size maps are singletons written from background tasks, so they are cleared under
        // their own locks and the next screen starts empty.
        PackageSizeCache sizeCache = PackageSizeCache.getInstance();
        synchronized (sizeCache) {
            sizeCache.sizes.clear();
        }
        PackageSizeStore sizeStore = PackageSizeStore.getInstance();
        synchronized (sizeStore) {
            sizeStore.sizes.clear();
        }
    }


    @Override
    public final void onStart() {
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null) {
            return;
        }
        Context context = applyView.getContext();
        boolean isCouldScan = true;
        // The old value is kept so the scans restart only when access was missing before and is
        // present now.
        boolean usagePermissionWasMissing = needUsagePermission;
        InstalledAppScanner scan = InstalledAppScanner.getInstance(context);
        // Below API 26 usage access is treated as present.
        if (Build.VERSION.SDK_INT >= 26) {
            isCouldScan = FeatureToggles.isFeatureEightEnabled(scan.context);
        }
        // Example: bind with access missing sets needUsagePermission true; the user grants access
        // and returns, so onStart clears the flag and starts both scans, which do nothing if
        // appInfos is still null.
        if (usagePermissionWasMissing && isCouldScan) {
            needUsagePermission = false;
            startPackageSizeScan();
            startLastUsedScan();
        }
        // The view is told the current state on every start.
        if (needUsagePermission) {
            applyView.onUsagePermissionMissing();
        } else {
            applyView.onUsagePermissionAvailable();
        }
    }

    @Override
    public final void loadApps() {
        // Any queued uninstalls are dropped when a reload begins, even if no view is attached.
        if (pendingPackages != null) {
            pendingPackages.clear();
        }
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null) {
            return;
        }
        loadAppsTask = new AppLoadTask(applyView.getContext());
        loadAppsTask.callback = loadAppsCallback;
        TaskExecutor.execute(loadAppsTask, new Void[0]);
    }

    @Override
    public final void bindView(MvpView view) {
        AppManagerView managerView = (AppManagerView) view;
        LOG.info("==> onTakeView");
        packageHelper = InstalledAppScanner.getInstance(managerView.getContext());
        // The view is cast to AppManagerActivity here, so the bound view must be that activity.
        InstalledAppScanner scanner = InstalledAppScanner.getInstance((AppManagerActivity) managerView);
        boolean hasUsageAccess = true;
        if (Build.VERSION.SDK_INT >= 26) {
            hasUsageAccess = FeatureToggles.isFeatureEightEnabled(scanner.context);
        }
        // Below API 26 hasUsageAccess stays true, so the flag is false there.
        needUsagePermission = !hasUsageAccess;
    }

    public final void startCacheScan(Set<String> packageSet) {
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null) {
            return;
        }
        if (applyView == null) {
            return;
        }
        // The task gets the application context through the view, and clearCacheCallback is its
        // link back to this presenter.
        clearCacheTask = new ApkBackupTask(applyView.getContext(), packageSet);
        clearCacheTask.presenterCallback = clearCacheCallback;
        TaskExecutor.execute(clearCacheTask, new Void[0]);
    }

    /**
     * Returns true whenever the queue is non-empty; with no view attached the name stays queued
     * and nothing is removed.
     */
    public final boolean processNextPending() {
        boolean hasPending = false;
        if (pendingPackages != null && pendingPackages.size() > 0) {
            hasPending = true;
            String packageName = (String) pendingPackages.get(0);
            AppManagerView applyView = (AppManagerView) view;
            if (applyView != null) {
                pendingPackages.remove(packageName);
                applyView.uninstallPackage(packageName);
            }
        }
        return hasPending;
    }

    @Override
    public final void processNextOrLoad() {
        // Example: with queue [a, b], calls uninstall a, then b, and a third call finds it empty
        // and reloads the list.
        if (!processNextPending()) {
            loadApps();
        }
    }

    /**
     * Needs appInfos, so it only runs after an AppLoadTask result.
     */
    public final void startLastUsedScan() {
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null || appInfos == null) {
            return;
        }
        lastUsedTask = new LastUsedTask(applyView.getContext(), appInfos);
        lastUsedTask.listener = lastUsedListener;
        TaskExecutor.execute(lastUsedTask, new Void[0]);
    }

    public final void startPackageSizeScan() {
        AppManagerView applyView = (AppManagerView) view;
        if (applyView == null || appInfos == null) {
            return;
        }
        cacheSizeTask = new CacheSizeTask(applyView.getContext(), appInfos);
        cacheSizeTask.listener = cacheSizeListener;
        TaskExecutor.execute(cacheSizeTask, new Void[0]);
    }

    public static final class LoadAppsCallback {
        public final AppManagerPresenter presenter;

        public LoadAppsCallback(AppManagerPresenter ptr) {
            presenter = ptr;
        }
    }

    /**
     * Keeps only the application context; doWork returns the scanner's installed-app list off the
     * main thread.
     */
    public static final class AppLoadTask extends TrackedAsyncTask<Void, Void, List<PackageIdentity>> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public LoadAppsCallback callback;

        public AppLoadTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public final List<PackageIdentity> doWork(Void... unused) {
            return InstalledAppScanner.getInstance(appContext).getInstalledApps();
        }

        @Override
        public final void onTaskStart() {
            LoadAppsCallback cb = callback;
            if (cb != null) {
                AppManagerView applyView = (AppManagerView) cb.presenter.view;
                if (applyView != null) {
                    applyView.enterSelectionMode();
                }
            }
        }

        @Override
        public final void onResult(List<PackageIdentity> data) {
            LoadAppsCallback cb = callback;
            if (cb != null) {
                AppManagerPresenter ptr = cb.presenter;
                // The list is stored before the scans start, because both read appInfos.
                ptr.appInfos = data;
                AppManagerView applyView = (AppManagerView) ptr.view;
                if (applyView != null) {
                    applyView.exitSelectionMode();
                    applyView.setAppList(data);
                }
                // Sizes and last-used times are scanned again after every load.
                ptr.startPackageSizeScan();
                ptr.startLastUsedScan();
            }
        }
    }


    public static final class ClearCacheCallback {
        public final AppManagerPresenter presenter;


        public ClearCacheCallback(AppManagerPresenter ptr) {
            presenter = ptr;
        }

    }


    public static final class LastUsedTask extends TrackedAsyncTask<Void, Void, Boolean> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final List<PackageIdentity> apps;
        public r_2 listener;

        public LastUsedTask(Context context, List<PackageIdentity> appInfo) {
            appContext = context.getApplicationContext();
            apps = appInfo;
        }

        @Override
        public final Boolean doWork(Void... unused) {
            InstalledAppScanner scanner = InstalledAppScanner.getInstance(appContext);
            Logger log = InstalledAppScanner.LOG;
            Context context = scanner.context;
            // A false result is treated as missing usage-stats access, as the log shows, and the
            // task returns false.
            boolean hasUsageAccess = FeatureToggles.isFeatureEightEnabled(context);
            boolean success = false;
            if (!hasUsageAccess) {
                log.error("No permission: android.permission.PACKAGE_USAGE_STATS", null);
            } else {
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
                if (usageStatsManager == null) {
                    log.error("UsageStatsManager is null", null);
                } else {
                    // Names are collected into a set so each stats entry can be matched and then
                    // ticked off.
                    HashSet<String> packageNames = new HashSet<>();
                    for (PackageIdentity app : apps) {
                        packageNames.add(app.packageName);
                    }
                    try {
                        // Usage stats of the last 30 days
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -30);
                        // INTERVAL_BEST lets the system choose the bucket size, so one package can
                        // appear in several entries.
                        for (UsageStats stats : usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                                calendar.getTimeInMillis(), System.currentTimeMillis())) {
                            if (packageNames.contains(stats.getPackageName())) {
                                long lastTimeVisible;
                                // API 29 and up use last visible time; older versions use the last
                                // timestamp.
                                if (Build.VERSION.SDK_INT >= 29) {
                                    lastTimeVisible = stats.getLastTimeVisible();
                                } else {
                                    lastTimeVisible = stats.getLastTimeStamp();
                                }
                                // A zero time is stored as -1, the same marker used for packages
                                // with no stats.
                                if (lastTimeVisible == 0L) {
                                    PackageSizeStore.getInstance().putSize(-1L, stats.getPackageName());
                                } else {
                                    PackageSizeStore.getInstance().putSize(lastTimeVisible, stats.getPackageName());
                                }
                                // Removing the name means only the first matching entry per
                                // package is stored, and later ones are skipped.
                                packageNames.remove(stats.getPackageName());
                            }
                        }
                        // Packages without usage stats get -1
                        for (String packageName : packageNames) {
                            PackageSizeStore.getInstance().putSize(-1L, packageName);
                        }
                        // Only a loop that finishes sets success; any exception leaves it false
                        // and leaves some packages unwritten.
                        success = true;
                    } catch (Exception e) {
                        log.error("Failed to get system cache", e);
                    }
                }
            }
            return success;
        }

        @Override
        public final void onResult(Boolean success) {
            // The success value is not checked, so the view is notified on failure too.
            r_2 cb = listener;
            if (cb != null) {
                AppManagerPresenter ptr = (AppManagerPresenter) cb.a;
                LOG.info("LoadAllAppsLastUsedTime Completed");
                AppManagerView applyView = (AppManagerView) ptr.view;
                if (applyView != null) {
                    applyView.onLastUsedLoaded();
                }
            }
        }
    }

    public static final class CacheSizeTask extends TrackedAsyncTask<Void, Void, Boolean> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final List<PackageIdentity> apps;
        public r_2 listener;

        public CacheSizeTask(Context context, List<PackageIdentity> appInfo) {
            appContext = context.getApplicationContext();
            apps = appInfo;
        }

        @Override
        public final Boolean doWork(Void... unused) {
            InstalledAppScanner scanner = InstalledAppScanner.getInstance(appContext);
            Context context = scanner.context;
            Logger log = InstalledAppScanner.LOG;
            CacheSizeCallback sizeCallback = new CacheSizeCallback();
            int sdkInt = Build.VERSION.SDK_INT;
            List<PackageIdentity> appList = apps;
            boolean success = false;
            // API 26 and up query StorageStatsManager directly; older versions call the scanner's
            // reflective size method and wait on a latch.
            if (sdkInt >= 26) {
                if (!FeatureToggles.isFeatureEightEnabled(context)) {
                    log.error("No permission: android.permission.PACKAGE_USAGE_STATS", null);
                } else {
                    HashSet<String> packageNames = new HashSet<>();
                    for (PackageIdentity app : appList) {
                        packageNames.add(app.packageName);
                    }
                    StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService("storagestats");
                    if (storageStatsManager == null) {
                        log.error("StorageStatsManager is null", null);
                    } else {
                        try {
                            // All installed packages are walked, but only those in the loaded list
                            // are queried.
                            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                            int size = installedPackages.size();
                            for (int index = 0; index < size; index++) {
                                PackageInfo info = installedPackages.get(index);
                                if (packageNames.contains(info.packageName)) {
                                    UUID uuid = StorageManager.UUID_DEFAULT;
                                    // Queries the default volume for the current user; an
                                    // exception on one package ends the loop and the result stays
                                    // false.
                                    StorageStats stats = storageStatsManager.queryStatsForPackage(uuid, info.packageName,
                                            android.os.Process.myUserHandle());
                                    log.info(info.packageName + " cache size: " + stats.getCacheBytes());
                                    // Example: 2 MB cache, 40 MB app and 8 MB data save a total of
                                    // 50 MB; a zero total is not saved.
                                    long totalSize = stats.getCacheBytes() + stats.getAppBytes() + stats.getDataBytes();
                                    if (totalSize > 0L) {
                                        sizeCallback.saveSize(totalSize, info.packageName);
                                    }
                                }
                            }
                            success = true;
                        } catch (Exception e) {
                            log.error("Failed to get system cache", e);
                        }
                    }
                }
            } else if (!CollectionUtils2.isEmpty(appList)) {
                try {
                    // Each package reports its size asynchronously through the observer
                    CountDownLatch latch = new CountDownLatch(appList.size());
                    for (PackageIdentity app : appList) {
                        String packageName = app.packageName;
                        Method sizeInfoMethod = scanner.getPackageSizeInfoMethod;
                        if (sizeInfoMethod == null) {
                            // Without the method the count is released at once, so the wait does
                            // not hang on a report that never comes.
                            latch.countDown();
                            continue;
                        }
                        sizeInfoMethod.invoke(context.getPackageManager(), packageName,
                                new PackageStatsObserver(latch, sizeCallback, packageName));
                    }
                    try {
                        // Waits at most five minutes; the await result is ignored, so a timeout or
                        // interrupt still gives true.
                        latch.await(5L, TimeUnit.MINUTES);
                    } catch (InterruptedException e) {
                        log.error(null, e);
                    }
                    success = true;
                } catch (Exception e) {
                    log.error("Get package storage size info failed", e);
                }
            }
            log.info("scan apps storage size result: " + success);
            return success;
        }

        @Override
        public final void onResult(Boolean success) {
            // Success is not checked here either; the view is told sizes are loaded in every case.
            r_2 cb = listener;
            if (cb != null) {
                AppManagerPresenter ptr = (AppManagerPresenter) cb.a;
                LOG.info("LoadAllAppsSize Completed");
                AppManagerView applyView = (AppManagerView) ptr.view;
                if (applyView != null) {
                    applyView.onAppSizeLoaded();
                }
            }
        }

    }

}
