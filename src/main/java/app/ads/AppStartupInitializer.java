/*
 * Hooks into two application startup callbacks. onRemoteConfigReady requests the Firebase
 * installation id, registers the permission checker under the "PermissionAccess" key, and seeds
 * the daily report controller with the install time from the "main" preferences. onAppStarted
 * registers two IAP trackers with the Analytics singleton and marks it initialized. It posts a
 * delayed task while the first-open flag is unset, and starts process statistics once per process.
 * Last, it configures the update checker, which refreshes now if remote config is already ready
 * and otherwise through the listener it registers.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.AppInfoUtils;
import androidx.core.content.ContextCompat;
import app.iap.DefaultTracker;
import app.iap.FacebookTracker;
import app.iap.IapTracker;
import com.google.firebase.installations.FirebaseInstallations;
import app.permission.PermissionProvider;
import app.permission.PermissionRegistry;
import app.remoteconfig.CrashlyticsReportCallback;
import app.remoteconfig.RemoteConfig;
import app.servicestarter.AppUtils;
import app.stats.DailyAliveTask;
import app.stats.HeartbeatTask;
import app.core2.PrefsStore;
import app.stats.ProcessStats;
import analytics.Analytics;
import dailyreport.DailyReportController;
import permission2.PermissionChecker;
import app.appupdate.RemoteConfigHelper;
import update.UpdateByGpController;
import update.UpdateConfig;
import update.UpdateHolderAdapter;
import update.ui.UpdateUiConfig;

import com.applovin.impl.sdk.n0_2;
import com.google.android.gms.common.internal.Preconditions;

import fancy.battery.MainApplication;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class AppStartupInitializer implements AdConfigListener {
    @Override
    public final void onRemoteConfigReady(MainApplication mainApplication) {
        // The listener only logs whether the id request succeeded; the id itself is not used here.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> Analytics.LOG.debug("Firebase installation id ready: " + task.isSuccessful()));

        DailyReportController dailyReportController = DailyReportController.getInstance();
        Map<String, PermissionProvider> permissionProviders = new HashMap<>();
        permissionProviders.put("PermissionAccess", new PermissionChecker());

        // Stays 0 when the preferences cannot be opened or no "install_time" was stored, so
        // lastReportTime falls back to 0.
        long firstLaunchTime = 0;
        SharedPreferences sharedPreferences = mainApplication.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            firstLaunchTime = sharedPreferences.getLong("install_time", 0);
        }

        // Each entry is copied into the shared registry's providers under its feature name.
        PermissionRegistry permissionProviderRegistry = PermissionRegistry.getInstance();
        for (String featureName : permissionProviders.keySet()) {
            permissionProviderRegistry.providers.put(featureName, permissionProviders.get(featureName));
        }
        dailyReportController.lastReportTime = firstLaunchTime;
    }

    @Override
    public final void onAppStarted(MainApplication mainApplication) {
        // Both trackers receive the application and are registered with the Analytics singleton
        // below; the Facebook one also takes an event configuration.
        DefaultTracker defaultTracker = new DefaultTracker(mainApplication);
        FacebookTracker facebookTracker = new FacebookTracker(mainApplication, new FacebookEventConfig());
        Analytics analytics = Analytics.getInstance();

        ArrayList<IapTracker> trackers = new ArrayList<>();
        // Stays empty: it is handed to each tracker's logPurchases and, on a repeat start, to
        // reportProperties.
        ArrayList iapOrders = new ArrayList<>();
        trackers.add(defaultTracker);
        trackers.add(facebookTracker);

        if (trackers.size() == 0) {
            Analytics.LOG.error("Please add at least one TrackHandler", null);
        }

        // Analytics keeps the application; the loop below initializes trackers with it and reads
        // its telephony service.
        analytics.application = mainApplication;
        int size = trackers.size();
        for (int i = 0; i < size; i++) {
            IapTracker iapTracker = trackers.get(i);
            // The contains checks make a repeated call add nothing new: a tracker already present
            // is neither initialized again nor added twice to any of the three handler lists.
            if (!analytics.initializedHandlers.contains(iapTracker)) {
                iapTracker.initialize(analytics.application);
                analytics.initializedHandlers.add(iapTracker);
            }
            if (!analytics.eventHandlers.contains(iapTracker)) {
                analytics.eventHandlers.add(iapTracker);
            }
            if (!analytics.propertyHandlers.contains(iapTracker)) {
                analytics.propertyHandlers.add(iapTracker);
            }
            iapTracker.logPurchases(iapOrders);

            ArrayList eventArrayList = new ArrayList<>();

            // The region is looked up only when the SIM reports a country, but its value comes
            // from the network country ISO, upper-cased; for example SIM "us" with network "gb"
            // yields "GB".
            String simNetworkRegion = null;
            TelephonyManager telephonyManager = (TelephonyManager) analytics.application.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountryIso)) {
                    simNetworkRegion = networkCountryIso.toUpperCase();
                }
            }
            // The pair is added only when a region was found, so the value passed is never null or
            // empty.
            if (!TextUtils.isEmpty(simNetworkRegion)) {
                CrashlyticsReportCallback.addPair("sim_network_region", simNetworkRegion, eventArrayList);
            }

            // Each tracker gets its own event list, holding the sim_network_region pair or
            // nothing.
            iapTracker.logPurchases(eventArrayList);
        }
        // reportProperties runs only when an earlier call already initialized Analytics; the flag
        // is then set so later calls take this path.
        if (analytics.initialized) {
            Analytics.reportProperties(iapOrders);
        }
        analytics.initialized = true;
        if (!analytics.prefsHelper.outer.application.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).getBoolean("has_send_first_open_event", false)) {
            // Posted with a 2000 ms delay on the Analytics handler, and only while
            // "has_send_first_open_event" in the "th_easytracker" preferences is false or absent.
            analytics.handler.postDelayed(new n0_2(analytics, 3), 2000L);
        }

        MainApplication applicationContext = (MainApplication) analytics.application;
        // The instance is created under a lock on ProcessStats.class, with a recheck inside so a
        // thread that waited does not build a second one.
        if (ProcessStats.instance == null) {
            synchronized (ProcessStats.class) {
                if (ProcessStats.instance == null) {
                    ProcessStats.instance = new ProcessStats(applicationContext);
                }
            }
        }

        ProcessStats processStats = ProcessStats.instance;
        // The started flag limits this block to the first pass for this ProcessStats instance, so
        // the timers are not scheduled twice.
        if (!processStats.started) {
            ProcessStats.LOG.debug("onProcessStart");

            PrefsStore prefsStore = ProcessStats.prefs;
            Context context = processStats.context;

            long startTime = prefsStore.getLongPref(context, "process_start_time");
            long heartbeatTime = prefsStore.getLongPref(context, "last_heartbeat_time");
            // The previous run's alive time is the gap between its saved start and its last
            // heartbeat; for example, start 1000 and heartbeat 61000 store 60000. A missing value
            // (0) or a heartbeat not after the start leaves the old duration.
            if (startTime > 0 && heartbeatTime > 0 && heartbeatTime > startTime) {
                long duration = heartbeatTime - startTime;
                prefsStore.putLongPref(context, "last_process_alive_duration", duration);
            }

            // The new start time is written only after the previous duration was derived from the
            // old one.
            prefsStore.putLongPref(context, "process_start_time", System.currentTimeMillis());

            long processStartCount = prefsStore.getLongPref(context, "process_start_count") + 1;
            prefsStore.putLongPref(context, "process_start_count", processStartCount);

            processStats.activeDays = 0;
            // The daily task runs at once and then every 24 hours; the heartbeat task first runs
            // after one minute and then every minute, each on its own Timer thread.
            new Timer().schedule(new DailyAliveTask(processStats), 0, TimeUnit.DAYS.toMillis(1));

            new Timer().schedule(new HeartbeatTask(processStats), 60_000, 60_000);

            processStats.started = true;
        }

        // 初始化 App 更新
        UpdateConfig updateConfig = UpdateConfig.getInstance();

        UpdateUiConfig configUI = new UpdateUiConfig();
        Context appContext = mainApplication.getApplicationContext();
        // The update dialog uses a white background, the primary color for button text and the app
        // icon. When AppInfoUtils yields 0, the icon from the package's AppInfo is used, and 0
        // remains if that lookup returns null.
        configUI.backgroundColor = ContextCompat.getColor(mainApplication, io.bidmachine.R.color.white);
        configUI.iconResId = AppInfoUtils.getIconResId(mainApplication);
        configUI.buttonTextColor = ContextCompat.getColor(mainApplication, R.color.th_primary);
        if (configUI.iconResId == 0) {
            AppUtils.AppInfo appInfo = AppUtils.getAppInfo(appContext, appContext.getPackageName());
            if (appInfo != null) {
                configUI.iconResId = appInfo.iconResId;
            }
        }

        updateConfig.context = mainApplication.getApplicationContext();
        updateConfig.uiConfig = configUI;
        // The handler and image cache are inner-class instances bound to this UpdateConfig.
        updateConfig.handler = updateConfig.new UpdateHandler();
        // The update check reads the app's version code and the latest version info (published
        // under this remote-config key) through the helper, and caches its images.
        updateConfig.remoteConfigHelper = new RemoteConfigHelper(appContext, "app_UpdateData");
        updateConfig.imageCache = updateConfig.new ImageCache();

        // The Play update controller is added as an observer of the process lifecycle, so it
        // receives the whole app's lifecycle events.
        UpdateByGpController updateByGpController = UpdateByGpController.getInstance();
        updateByGpController.appContext = mainApplication.getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(updateByGpController);
        // If remote config is already loaded the update data is read now; the listener added
        // afterwards covers a later load.
        if (RemoteConfig.getInstance().ready) {
            updateConfig.refresh();
        }
        RemoteConfig.getInstance().addListener(new UpdateHolderAdapter(updateConfig));
    }
}
