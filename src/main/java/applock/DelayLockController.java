/*
 * Holds the visit counters AppLockMonitor consults when delay lock is enabled. A package with a
 * counter, or in lock-all mode any existing counter, lets a locked package through without the
 * lock screen. addDelayedPackage arms the counters, AppLockMonitor increments them, and
 * maybeShowReLockingHints posts a BackgroundTask built from the monitor's selsaNo.sizeConfig on
 * the first counted visit. Every field is assigned by AppLockMonitor's constructor.
 */
package applock;

import android.text.TextUtils;

import app.common.CollectionUtils2;
import app.core2.AppContext;
import app.core2.Logger;
import applock3.BackgroundTask;
import applock3.ToastParams;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class DelayLockController {
    /**
     * Maps a package name to its DelayCounter.
     */
    public ConcurrentHashMap delayCounters;
    public AppLockMonitor.DelayLockFlags config;
    public MonitorReference monitorReference;
    public AppLockConfig lockConfig;

    /**
     * An inner class, so instances are created with controller.new; count starts at 0.
     */
    public final class DelayCounter {
        public int count = 0;

    }

    /**
     * A null or empty name does nothing. Lock-all mode ignores the argument and resets counters
     * for every locked package; for example, locked {A, B} with argument C creates counters for A
     * and B only.
     */
    public final void addDelayedPackage(String packageName) {
        final DelayLockController controller = DelayLockController.this;
        ConcurrentHashMap delayCounters = controller.delayCounters;
        final AppLockConfig lockConfig = controller.lockConfig;
        if (!TextUtils.isEmpty(packageName)) {
            if (!controller.config.lockAllPackages) {
                // put resets the count of a package that already has a counter.
                delayCounters.put(packageName, controller.new DelayCounter());
            } else if (!CollectionUtils2.isEmpty(lockConfig.lockedPackages)) {
                Iterator it = lockConfig.lockedPackages.iterator();
                while (it.hasNext()) {
                    String pkg = (String) it.next();
                    delayCounters.put(pkg, controller.new DelayCounter());
                }
            }
        }
    }

    public final void maybeShowReLockingHints(DelayLockController.DelayCounter delayCounter) {
        // Only the visit that brings the count from 0 to 1 shows the hint, and a null counter does
        // nothing.
        if (delayCounter != null && delayCounter.count == 1) {
            final DelayLockController controller = DelayLockController.this;
            // Requires the hints flag and a linked monitor; selsaNo on that monitor must be
            // set by then.
            if (controller.config.enabled && controller.monitorReference != null) {
                Logger logger = AppLockMonitor.logger;
                logger.debug("showReLockingHints");
                ToastParams toastParams = controller.monitorReference.monitor.selsaNo.sizeConfig;
                toastParams.getClass();
                AppContext.runOnMainThread(new BackgroundTask(toastParams, 0));
            }
        }
    }
}
