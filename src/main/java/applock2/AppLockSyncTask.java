/*
 * Pulls the current locked-app list from the service's appLockManager and pushes it into
 * monitorEngine, using appLockConfig.temporarilyUnlocked as the holder of the disguise-locked
 * packages. Duplicate entries stay in the locked list as they come.
 */
package applock2;

import lockmodel.AppLockEntry;

import fancy.lib.applock.service.AppLockMonitorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.common.CollectionUtils2;

/**
 * Copies the locked app entries into the monitor engine's locked and
 * disguised package sets.
 */
public final class AppLockSyncTask implements Runnable {
    public final AppLockMonitorService service;

    public AppLockSyncTask(AppLockMonitorService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AppLockMonitorService svc = service;

        final List<AppLockEntry> entries = svc.appLockManager.getLockedApps();
        // With no entries, the engine gets null rather than an empty list, and the disguise set is
        // emptied so no stale package survives.
        if (CollectionUtils2.isEmpty(entries)) {
            svc.monitorEngine.setLockedPackages(null);
            svc.monitorEngine.appLockConfig.temporarilyUnlocked.clear();
            return;
        }

        // every entry's package is locked
        ArrayList<String> lockedPackages = new ArrayList<>();
        // packages locked with a disguise
        final List<String> disguisedPackages = new ArrayList<>();
        for (AppLockEntry entry : entries) {
            final String packageName = entry.packageName;
            lockedPackages.add(packageName);
            if (entry.disguiseLock) {
                AppLockMonitorService.LOG.debug("Disguise lock packageName: " + packageName);
                disguisedPackages.add(packageName);
            }
        }

        svc.monitorEngine.setLockedPackages(lockedPackages);
        // The set is emptied and refilled in place instead of being replaced, so anything holding
        // this set reference sees the new contents.
        CopyOnWriteArraySet<String> disguisePackageSet = svc.monitorEngine.appLockConfig.temporarilyUnlocked;
        disguisePackageSet.clear();
        disguisePackageSet.addAll(disguisedPackages);
    }
}
