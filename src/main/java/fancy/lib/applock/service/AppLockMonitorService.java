/*
 * Runs app-lock monitoring as a started service around a shared AppLockMonitor engine. onCreate
 * fetches the engine and manager singletons, wires SelsaNoManager in as the engine's lock-screen
 * callback, and loads every setting from the "app_lock" preferences. onStartCommand dispatches on
 * the intent action: it starts monitoring, stops, rereads one setting per config id, or marks a
 * package to skip. EventBus unlock events and screen on/off broadcasts then move the engine
 * between its numeric states. onDestroy stops the engine and clears the static instance.
 */
package fancy.lib.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import applock.AppLockMonitor;

import lockmonitor.LockMonitor;

import fancy.lib.applock.business.selsano.SelsaNoManager;
import fancy.lib.applock.config.ConfigChangeController;

import app.core2.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import applock2.AppLockSyncTask;

import app.lock.AppLockManager;
import app.lock.BreakInReportManager;

import applockevent.UnlockAppSucceedEvent;

/**
 * 应用锁监控服务
 */
public class AppLockMonitorService extends Service {
    public static final Logger LOG = Logger.createLogger(AppLockMonitorService.class);

    /**
     * Binding returns null, so the service can only be started, not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The engine lives in AppLockMonitor.instance, so it outlives this service and keeps its
     * fields when the service is recreated.
     */
    @NonNull
    public AppLockMonitor monitorEngine;
    public AppLockManager appLockManager;
    public SelsaNoManager selsaNoManager;

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while the service is alive.
     */
    public static AppLockMonitorService instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // 用单例管理
        if (AppLockMonitor.instance == null) {
            synchronized (AppLockMonitor.class) {
                if (AppLockMonitor.instance == null) {
                    AppLockMonitor.instance = new AppLockMonitor(this);
                }
            }
        }
        monitorEngine = AppLockMonitor.instance;
        appLockManager = AppLockManager.getInstance(this);
        selsaNoManager = SelsaNoManager.getInstance(this);

        // 设置监控引擎的锁屏回调
        monitorEngine.selsaNo = selsaNoManager;

        // 初始化应用锁所有类型配置
        SelsaNoManager lsm = selsaNoManager;
        SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing key gives 1, the same value the SelsaNoManager constructor sets.
        lsm.config.lockType = sp == null ? 1 : sp.getInt("lock_type", 1);
        // With no stored hash this becomes null, replacing the empty-string default from the
        // SelsaNoManager constructor.
        selsaNoManager.config.patternCodeHash = sp == null ? null : sp.getString("pattern_code_hash", null);
        selsaNoManager.config.pinCodeHash = sp == null ? null : sp.getString("pin_code_hash", null);
        selsaNoManager.config.fingerprintEnabled = sp == null ? false : sp.getBoolean("fingerprint_unlock_enabled", false);
        selsaNoManager.config.hidePatternPath = sp == null ? false : sp.getBoolean("hide_pattern_path_enabled", false);
        selsaNoManager.config.randomPasswordKeyboard = sp == null ? false : sp.getBoolean("random_password_keyboard_enabled", false);
        // This value comes from the manager rather than from preferences, and config id 11 rereads
        // it the same way.
        boolean hasLockSet = AppLockManager.getInstance(this).hasSecurityAnswer();
        selsaNoManager.config.hasLockSet = hasLockSet;
        selsaNoManager.config.vibrationFeedback = sp == null ? true : sp.getBoolean("vibration_feedback_enabled", true);

        // 同步一次延时锁配置状态
        monitorEngine.delayLockEnabled = sp == null ? false : sp.getBoolean("delay_lock_enabled", false);
        // Counters are cleared before the options are replaced, so nothing built up under the old
        // options carries over. Config id 8 repeats these same three steps.
        monitorEngine.delayLockController.delayCounters.clear();
        monitorEngine.delayLockController.config = loadUnlockOptions();

        // 同步一次伪装配置状态
        SharedPreferences spDisguise = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Config ids 13 and 14 reread these same two keys later. onDataChanged runs only after
        // both fields hold their new values.
        monitorEngine.unlockOnce = spDisguise == null ? false : spDisguise.getBoolean("disguise_enabled", false);
        monitorEngine.disguiseMode = spDisguise == null ? false : spDisguise.getBoolean("new_lock_app_installer_enabled", false);
        monitorEngine.onDataChanged();

        SharedPreferences spCfg = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean breakInAlertEnabled = spCfg == null ? false : spCfg.getBoolean("break_in_alert_enabled", false);
        // The count defaults to 1 when the key is absent. Config id 12 builds the same
        // BreakInConfig in the same way.
        int wrongPasswordEntriesCount = spCfg == null ? 1 : spCfg.getInt("wrong_password_entries_count", 1);
        BreakInReportManager.getInstance(this).config = new BreakInReportManager.BreakInConfig(breakInAlertEnabled, wrongPasswordEntriesCount);

        // The sync task runs on a plain new thread so onCreate does not wait for it. Config ids 4
        // and 13 start another one.
        Thread t = new Thread(new AppLockSyncTask(AppLockMonitorService.this));
        t.start();
    }

    /**
     * Builds a fresh flags object on every call from two keys. "app_relocking_hints_enabled"
     * defaults to true and "unlock_once_to_unlock_all_enabled" defaults to false.
     */
    public final AppLockMonitor.DelayLockFlags loadUnlockOptions() {
        AppLockMonitor.DelayLockFlags flags = new AppLockMonitor.DelayLockFlags();
        SharedPreferences spDelay = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        flags.lockAllPackages = spDelay == null ? false : spDelay.getBoolean("unlock_once_to_unlock_all_enabled", false);
        flags.enabled = spDelay == null ? true : spDelay.getBoolean("app_relocking_hints_enabled", true);
        return flags;
    }

    @Override
    public final void onDestroy() {
        // The screen receiver is only registered on the "start_monitor" path, so unregistering
        // throws if that never ran. The catch lets onDestroy continue to stop the engine.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 停止监控
        AppLockMonitor engine = monitorEngine;
        AppLockMonitor.logger.debug("==> stop");
        // State 4 is the stopped state, which lets a later "start_monitor" start the engine again.
        // Clearing the pending flag and the locked package name drops any lock in progress.
        engine.monitorState = 4;
        engine.screenMonitor.stopMonitor();
        engine.isSelsaNoPending = false;
        engine.lockedPackageName = null;
        instance = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        // With START_STICKY the system may recreate a killed service and pass a null intent. A
        // null intent is treated as a request to start monitoring again.
        if (intent == null) {
            LOG.warn("==> onStartCommand, null intent, service is restarted", null);
            action = "start_monitor";
        } else {
            action = intent.getAction();
            LOG.debug("==> onStartCommand, action: " + action + ", flags: " + flags + ", startId: " + startId);
        }

        if ("start_monitor".equals(action)) {
            // 启动监控，状态 0 为未启动，4 为已停止
            AppLockMonitor engine = monitorEngine;
            int state = engine.monitorState;
            // Only a not-started (0) or stopped (4) engine is started. In states 1, 2 or 3 a
            // repeated start command just returns START_STICKY and registers nothing twice.
            if (state == 0 || state == 4) {
                LockMonitor lockMonitor = engine.screenMonitor;
                AppLockMonitor.logger.debug("==> start");
                if (engine.selsaNo == null) {
                    throw new NullPointerException("AppLockEngineCallback is null, set it before startScanning monitor!");
                }
                engine.monitorState = 1;
                // The state becomes 1 even when nothing is locked. The screen receiver and the
                // EventBus subscription are still set up below.
                if (engine.isLockNeeded()) {
                    AppLockMonitor.logger.debug("start, has something to lock, start monitor");
                    lockMonitor.startMonitor();
                } else {
                    AppLockMonitor.logger.debug("start, has nothing to lock, stop monitor");
                    lockMonitor.stopMonitor();
                }
                registerScreenStatusReceiver(this);
                // 订阅解锁成功事件
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
            return START_STICKY;
        } else if ("stop_monitor".equals(action)) {
            // 关闭监控
            stopSelf();
            EventBus.getDefault().unregister(this);
            return START_STICKY;
        } else if ("config_changed".equals(action)) {
            // A "config_changed" intent sent without this extra is only logged.
            ConfigChangeController.ConfigChangedData configChangedData = intent.getParcelableExtra("config_changed_data");
            if (configChangedData == null) {
                LOG.error("configChangedData is null", null);
            } else {
                // Each id rereads one setting into the live config or engine. Any id not listed,
                // such as 5 or 6, only reaches the error log.
                if (1 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    int lockType = sp == null ? 1 : sp.getInt("lock_type", 1);
                    selsaNoManager.config.lockType = lockType;
                } else if (2 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    String patternCodeHash = sp == null ? null : sp.getString("pattern_code_hash", null);
                    selsaNoManager.config.patternCodeHash = patternCodeHash;
                } else if (3 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    String pinCodeHash = sp == null ? null : sp.getString("pin_code_hash", null);
                    selsaNoManager.config.pinCodeHash = pinCodeHash;
                } else if (4 == configChangedData.configId) {
                    LOG.debug("Config changed, refreshPattern");
                    // Id 4 is what CleanLockedAppDBJobIntentService sends after deleting rows. The
                    // service answers by starting a new AppLockSyncTask thread, as onCreate does.
                    new Thread(new AppLockSyncTask(this)).start();
                } else if (7 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean fingerPrintEnabled = sp == null ? false : sp.getBoolean("fingerprint_unlock_enabled", false);
                    selsaNoManager.config.fingerprintEnabled = fingerPrintEnabled;
                } else if (8 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean delayLockEnabled = sp == null ? false : sp.getBoolean("delay_lock_enabled", false);
                    monitorEngine.delayLockEnabled = delayLockEnabled;
                    // Same clear-then-replace sequence as onCreate, so counters kept under the
                    // previous setting are dropped.
                    monitorEngine.delayLockController.delayCounters.clear();
                    monitorEngine.delayLockController.config = loadUnlockOptions();
                } else if (9 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean hidePath = sp == null ? false : sp.getBoolean("hide_pattern_path_enabled", false);
                    selsaNoManager.config.hidePatternPath = hidePath;
                } else if (10 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean randomPasswordKeyboard = sp == null ? false : sp.getBoolean("random_password_keyboard_enabled", false);
                    selsaNoManager.config.randomPasswordKeyboard = randomPasswordKeyboard;
                } else if (11 == configChangedData.configId) {
                    boolean hasLockSet = AppLockManager.getInstance(this).hasSecurityAnswer();
                    selsaNoManager.config.hasLockSet = hasLockSet;
                } else if (12 == configChangedData.configId) {
                    SharedPreferences spCfg = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean breakInAlertEnabled = spCfg == null ? false : spCfg.getBoolean("break_in_alert_enabled", false);
                    int wrongPasswordEntriesCount = spCfg == null ? 1 : spCfg.getInt("wrong_password_entries_count", 1);
                    // The whole BreakInConfig object is replaced, so readers never see one new
                    // field alongside one old field.
                    BreakInReportManager.getInstance(this).config = new BreakInReportManager.BreakInConfig(breakInAlertEnabled, wrongPasswordEntriesCount);
                } else if (13 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    boolean lockDisguise = sp == null ? false : sp.getBoolean("disguise_enabled", false);
                    monitorEngine.unlockOnce = lockDisguise;
                    // After the flag is updated, a sync task starts on a new thread, as for id 4.
                    new Thread(new AppLockSyncTask(this)).start();
                } else if (14 == configChangedData.configId) {
                    // 同步一次伪装配置状态
                    SharedPreferences spDisguise = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    monitorEngine.disguiseMode = spDisguise == null ? false : spDisguise.getBoolean("new_lock_app_installer_enabled", false);
                    monitorEngine.onDataChanged();
                } else if (15 == configChangedData.configId) {
                    SharedPreferences sp = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    // Vibration defaults to on when the key is missing, matching the
                    // SelsaNoManager constructor.
                    boolean vibrationFeedback = sp == null ? true : sp.getBoolean("vibration_feedback_enabled", true);
                    selsaNoManager.config.vibrationFeedback = vibrationFeedback;
                } else {
                    LOG.error("Unknown configId: " + configChangedData.configId, null);
                }
            }
            return START_STICKY;
        } else if ("skip_package".equals(action)) {
            // A missing extra gives a null package name, which is stored as it is, together with
            // the pending flag.
            String packageName = intent.getStringExtra("skip_package_name");
            monitorEngine.isSelsaNoPending = true;
            monitorEngine.pendingPackageName = packageName;
        }
        // A null or unrecognised action falls through without changes, and the service stays
        // sticky.
        return START_STICKY;
    }

    /**
     * POSTING delivers the event on the poster's thread. That is why the body takes the engine's
     * lock before touching its fields.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnlockAppSucceed(UnlockAppSucceedEvent event) {
        AppLockMonitor engine = monitorEngine;
        String packageName = event.value;
        synchronized (engine) {
            // Only an unlock of the currently locked package sets the pending flag. A null package
            // name skips that check, but with delay lock on it is still passed to
            // addDelayedPackage.
            if (packageName != null && packageName.equals(engine.lockedPackageName)) {
                engine.isSelsaNoPending = true;
            }
            if (engine.delayLockEnabled) {
                engine.delayLockController.addDelayedPackage(packageName);
            }
            // elapsedRealtime counts from boot, including deep sleep, and does not change when the
            // wall clock is set.
            engine.lastUnlockTime = SystemClock.elapsedRealtime();
        }
    }

    private void registerScreenStatusReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered on the given context, which is this service, so the unregisterReceiver call
        // in onDestroy on the same service matches it.
        context.registerReceiver(screenReceiver, filter);
    }

    @NonNull
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                // 亮屏时仅恢复处于暂停状态的监控
                AppLockMonitor engine = monitorEngine;
                // Only a paused engine (state 2, set on screen off) resumes, and it then moves to
                // state 3. A later screen off sets state 2 again.
                if (engine.monitorState == 2) {
                    LockMonitor lockMonitor = engine.screenMonitor;
                    AppLockMonitor.logger.debug("==> resume");
                    engine.monitorState = 3;
                    if (engine.isLockNeeded()) {
                        AppLockMonitor.logger.debug("resume, has something to lock, start monitor");
                        lockMonitor.startMonitor();
                        return;
                    }
                    AppLockMonitor.logger.debug("resume, has nothing to lock, stop monitor");
                    lockMonitor.stopMonitor();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                AppLockMonitor engine = monitorEngine;
                AppLockMonitor.logger.debug("==> pause");
                // Pausing also clears the pending flag and every delay counter, so any delayed
                // package starts over after the screen turns off.
                engine.monitorState = 2;
                engine.screenMonitor.stopMonitor();
                engine.isSelsaNoPending = false;
                monitorEngine.delayLockController.delayCounters.clear();
            } else {
                // Only reached for an action outside the two in the filter; nothing changes.
                LOG.error("Unexpected broadcast, action: " + action, null);
            }
        }
    };
}
