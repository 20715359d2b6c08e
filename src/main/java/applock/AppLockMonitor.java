/*
 * Decides, for each foreground change, whether to show the lock screen managed by selsaNo over the
 * new top package. onForegroundChanged filters out system, Settings and own-app transitions, posts
 * a dismiss for a screen left over a previous package, then checks the locked and disguise sets, a
 * one-second grace period after unlock, and the optional delay-lock counters before posting
 * showSelsaNo to the main thread. lockedPackageName, pendingPackageName and isSelsaNoPending carry
 * state from one event to the next. setLockedPackages and onDataChanged start or stop the shared
 * LockMonitor depending on whether anything needs locking. selsaNo is not set in the constructor
 * and must be assigned before any event arrives.
 */
package applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads2.AdLogHelper;
import app.common.CollectionUtils2;
import app.core2.AppContext;
import app.core2.Logger;
import app.selsano.SelsaNoView;
import app.selsano.ShowSelsaNoTask;
import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.applock.business.selsano.SelsaNoManager;
import fancy.lib.applock.service.AppLockMonitorService;
import lockmonitor.ForegroundEvent;
import lockmonitor.LockMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AppLockMonitor {

    public static final Logger logger = Logger.create(AppLockMonitor.class);
    public final Context appContext;
    public final LockMonitor screenMonitor;
    public final DelayLockController delayLockController;
    public final AppLockConfig appLockConfig;
    /**
     * The last top package handled, compared with each new top package to detect a switch; the
     * posted dismiss task also reads it on the main thread.
     */
    public volatile String lockedPackageName;
    /**
     * Compared with SystemClock.elapsedRealtime(); a lock within 1000 ms after this time is
     * suppressed.
     */
    public long lastUnlockTime = 0;
    public boolean delayLockEnabled = false;
    /**
     * When true, a locked package that is also in temporarilyUnlocked is shown with the
     * disguise-lock flag set.
     */
    public boolean unlockOnce = false;
    /**
     * Locks packages in disguiseAllowedPackages even when they are not in lockedPackages, and
     * keeps monitoring on when the locked set is empty.
     */
    public boolean disguiseMode = false;
    /**
     * Set when a top package needed no lock, and cleared only by showSelsaNo; while it is true, no
     * dismiss is posted and a repeat event for the same package is skipped.
     */
    public volatile boolean isSelsaNoPending = false;
    /**
     * A package that, when it next becomes top, is accepted without a lock check; any other
     * processed event clears it.
     */
    public volatile String pendingPackageName = "";
    public SelsaNoManager selsaNo;
    @SuppressLint({"StaticFieldLeak"})
    public static AppLockMonitor instance;
    /**
     * onDataChanged only starts or stops monitoring in states 1 and 3.
     */
    public int monitorState = 0;

    public AppLockMonitor(AppLockMonitorService service) {
        this.appContext = service.getApplicationContext();
        // The shared LockMonitor is created once, and each later AppLockMonitor reuses it and
        // takes over its appLockMonitor back-reference.
        if (LockMonitor.instance == null) {
            synchronized (LockMonitor.class) {
                if (LockMonitor.instance == null) {
                    LockMonitor.instance = new LockMonitor(service);
                }
            }
        }
        this.screenMonitor = LockMonitor.instance;
        this.screenMonitor.appLockMonitor = this;
        this.appLockConfig = AppLockConfig.getInstance();
        // The counter map starts empty and both DelayLockFlags start false, so delay lock shows
        // the lock screen until addDelayedPackage adds counters.
        DelayLockController controller = new DelayLockController();
        controller.delayCounters = new ConcurrentHashMap();
        controller.lockConfig = AppLockConfig.getInstance();
        controller.config = new DelayLockFlags();
        this.delayLockController = controller;
        // DelayLockController keeps a reference back to this monitor so its re-locking hint can
        // reach selsaNo.
        this.delayLockController.monitorReference = new MonitorReference(this);
    }

    /**
     * For example, an empty locked set with disguiseMode false returns false, which stops the
     * monitor.
     */
    public final boolean isLockNeeded() {
        return !CollectionUtils2.isEmpty(appLockConfig.lockedPackages) || disguiseMode;
    }

    public final void onDataChanged() {
        if (this.monitorState == 3 || this.monitorState == 1) {
            if (this.isLockNeeded()) {
                logger.debug("onDataChanged, has something to lock, start monitor");
                this.screenMonitor.startMonitor();
            } else {
                logger.debug("onDataChanged, has nothing to lock, stop monitor");
                this.screenMonitor.stopMonitor();
            }
        }
    }

    /**
     * A null list leaves the locked set empty; after the counters are refreshed, monitoring is
     * re-evaluated.
     */
    public final void setLockedPackages(ArrayList arrayList) {
        CopyOnWriteArraySet lockedPackages = this.appLockConfig.lockedPackages;
        lockedPackages.clear();
        if (arrayList != null) {
            lockedPackages.addAll(arrayList);
        }
        final DelayLockController controller = this.delayLockController;
        final ConcurrentHashMap delayCounters = controller.delayCounters;
        final boolean lockAllPackages = controller.config.lockAllPackages;
        // Counters are rebuilt only when delay lock is already armed; an empty map stays empty, so
        // the lock-all delay is not started here.
        if (lockAllPackages && !CollectionUtils2.isMapEmpty(delayCounters)) {
            CopyOnWriteArraySet lockedPackages2 = controller.lockConfig.lockedPackages;
            if (!CollectionUtils2.isEmpty(lockedPackages2)) {
                Iterator it = lockedPackages2.iterator();
                while (it.hasNext()) {
                    String pkg = (String) it.next();
                    // put replaces any existing counter, which resets its count to 0.
                    delayCounters.put(pkg, controller.new DelayCounter());
                }
            }
        }
        onDataChanged();
    }

    /**
     * Posts the lock-screen display to the main thread and clears isSelsaNoPending right away,
     * before the task has run.
     */
    public final void showSelsaNo(String lockedPackageName, boolean disguiseLockModeEnabled) {
        SelsaNoManager selsaNoManager = this.selsaNo;
        // getClass() throws a NullPointerException here if selsaNo is unset.
        selsaNoManager.getClass();
        SelsaNoManager.LOG.debug("==> showSelsaNo, packageName: " + lockedPackageName
                + ", isDisguiseLockModeEnabled: " + disguiseLockModeEnabled);
        AppContext.runOnMainThread(new ShowSelsaNoTask(selsaNoManager, lockedPackageName, disguiseLockModeEnabled));
        isSelsaNoPending = false;
    }

    /**
     * Returns false for an empty top package or while a lock screen is already showing, and true
     * otherwise, including for ignored events.
     */
    public final boolean onForegroundChanged(ForegroundEvent foregroundEvent) {
        if (TextUtils.isEmpty(foregroundEvent.topPackageName)) {
            return false;
        }
        final String topPackageName = foregroundEvent.topPackageName;
        String callerPackageName = foregroundEvent.callerPackageName;
        logger.debug("topPackageName: " + topPackageName);
        AdLogHelper.appendAndLog(new StringBuilder("latestActivePackage: "), lockedPackageName, logger);
        CopyOnWriteArraySet settingsLockCheck;
        boolean ignored;
        // Switches away from a locked Settings, switches made by this app, system packages
        // and this app's own locking activities never trigger a lock
        if ((callerPackageName == null || !callerPackageName.equals("com.android.settings")
                || topPackageName.equals("com.android.settings")
                || CollectionUtils2.isEmpty(settingsLockCheck = this.appLockConfig.lockedPackages)
                || !settingsLockCheck.contains("com.android.settings"))
                && ((callerPackageName == null || !callerPackageName.equalsIgnoreCase(appContext.getPackageName()))
                && !this.appLockConfig.systemWhitelist.contains(topPackageName))) {
            AppLockConfig lockConfig = this.appLockConfig;
            String activityName = foregroundEvent.activityName;
            lockConfig.getClass();
            // Of the remaining events, only this app's own package showing one of its locking
            // activities is ignored.
            ignored = "fancybattery.clean.security.phonemaster".equals(topPackageName)
                    && lockConfig.lockingActivityNames.contains(activityName);
        } else {
            ignored = true;
        }
        // Ignored events change no state.
        if (ignored) {
            return true;
        }

        // A dismiss is posted only when the top package differs from the last one handled, no lock
        // is pending, and a previous package exists.
        boolean isDifferentPackage = !topPackageName.equals(this.lockedPackageName)
                && !this.isSelsaNoPending && this.lockedPackageName != null;
        if (isDifferentPackage) {
            logger.debug("dismissSelsaNo");
            // The task reads lockedPackageName when it runs, and by then the line at the end of
            // this method may already have set it to the new package.
            AppContext.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    logger.debug("ui do dismissSelsaNo");
                    AppLockMonitor appLockMonitor = AppLockMonitor.this;
                    SelsaNoManager selsaNoManager = appLockMonitor.selsaNo;
                    String currentLockedPackageName = appLockMonitor.lockedPackageName;
                    String newPackageName = topPackageName;
                    selsaNoManager.getClass();
                    SelsaNoManager.LOG.debug("==> dismissSelsaNo, lockedPackageName: "
                            + currentLockedPackageName + ", newPackageName: " + newPackageName);
                    SelsaNoView selsaNoView = selsaNoManager.listener;
                    // Clearing listener after dismissing makes later isShowing checks on this path
                    // see no screen.
                    if (selsaNoView != null) {
                        if (selsaNoView.isShowing()) {
                            selsaNoManager.listener.dismiss();
                        }
                        selsaNoManager.listener = null;
                    }
                }
            });
        }
        // Reads listener on this thread; the dismiss posted above may not have run yet, so a
        // screen still showing for the old package returns false here.
        SelsaNoView selsaNoView = this.selsaNo.listener;
        boolean isSelsaNoShowing = selsaNoView != null && selsaNoView.isShowing();
        if (isSelsaNoShowing) {
            logger.debug("isSelsaNoShowing");
            return false;
        } else if (!TextUtils.isEmpty(this.pendingPackageName) && this.pendingPackageName.equals(topPackageName)) {
            // A pre-approved pending package is accepted once without locking and becomes the last
            // package handled.
            this.pendingPackageName = "";
            this.lockedPackageName = topPackageName;
        } else if (!topPackageName.equals(this.lockedPackageName) || !this.isSelsaNoPending) {
            // This branch is skipped only when the same package returns while a lock is pending;
            // for example, top A, last handled A and pending true change nothing.
            this.pendingPackageName = "";
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AppLockConfig lockConfig2 = this.appLockConfig;
            boolean containsLocked = !CollectionUtils2.isEmpty(lockConfig2.lockedPackages) && lockConfig2.lockedPackages.contains(topPackageName);
            boolean shouldLockApp = (containsLocked
                    || (this.disguiseMode && lockConfig2.disguiseAllowedPackages.contains(topPackageName)));
            if (shouldLockApp) {
                long lastUnlock = this.lastUnlockTime;
                long delta = elapsedRealtime - lastUnlock;
                // Grace period example: with an unlock at 5000 ms, an event at 5800 gives a delta
                // of 800 and no lock, while an event at 6200 locks; a current time below
                // lastUnlockTime also locks.
                shouldLockApp = delta > 1000 || elapsedRealtime < lastUnlock;
            }

            if (shouldLockApp) {
                logger.debug("==> lockAppAndChangePackageUnlockedState");
                // Passed to showSelsaNo as the disguise flag.
                boolean isDisguiseLockModeEnabled = this.unlockOnce
                        && !CollectionUtils2.isEmpty(this.appLockConfig.temporarilyUnlocked)
                        && this.appLockConfig.temporarilyUnlocked.contains(topPackageName);
                if (this.delayLockEnabled) {
                    boolean callShowSelsaNo = false;
                    DelayLockController controller = this.delayLockController;
                    ConcurrentHashMap delayCounters = controller.delayCounters;
                    AppLockConfig lockConfig3 = controller.lockConfig;
                    // Installer packages always get the lock screen and never touch the counters.
                    if (lockConfig3.installerPackages.contains(topPackageName)) {
                        callShowSelsaNo = true;
                    } else {
                        // Counts each visit to a package that has a counter; the first visit,
                        // which brings the count to 1, triggers the re-locking hint.
                        DelayLockController.DelayCounter counter = (DelayLockController.DelayCounter) delayCounters.get(topPackageName);
                        if (counter != null) {
                            counter.count++;
                        }
                        // In lock-all mode the screen shows only when no counters exist; for
                        // example, with map {A:0} and top B no screen shows, because any counter
                        // lets every package through.
                        if (controller.config.lockAllPackages) {
                            callShowSelsaNo = CollectionUtils2.isMapEmpty(delayCounters);
                            controller.maybeShowReLockingHints(counter);
                        } else {
                            // In per-package mode, a package without a counter is locked and a
                            // package with one is let through.
                            if (CollectionUtils2.isMapEmpty(delayCounters) || !delayCounters.containsKey(topPackageName)) {
                                callShowSelsaNo = true;
                            }
                            controller.maybeShowReLockingHints(counter);
                        }
                    }
                    if (callShowSelsaNo) {
                        showSelsaNo(topPackageName, isDisguiseLockModeEnabled);
                    } else {
                        logger.debug("DelayLockController do not show locking screen, topPackageName: " + topPackageName);
                    }
                } else {
                    showSelsaNo(topPackageName, isDisguiseLockModeEnabled);
                }
            } else {
                // Marks the lock as pending, so repeat events for this package are skipped until
                // showSelsaNo clears the flag.
                this.isSelsaNoPending = true;
            }
            // Recorded whether the screen was shown, skipped by the delay controller, or left
            // pending.
            this.lockedPackageName = topPackageName;
        }
        return true;
    }

    /**
     * enabled gates the re-locking hint, and lockAllPackages switches the counters from
     * per-package to all locked packages.
     */
    public static final class DelayLockFlags {
        public boolean enabled = false;
        public boolean lockAllPackages = false;
    }

}
