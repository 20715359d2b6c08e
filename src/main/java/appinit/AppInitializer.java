package appinit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import app.core2.Logger;
import app.remoteconfig.FrcStatic;
import app.remoteconfig.RemoteConfig;
import config.AppConfig;
import delegate.DelegateConfig;
import fancy.battery.toolbar.BatteryToolbarService;
import fancy.lib.application.ApplicationDelegateManager;
import fancy.lib.main.service.MainService;

/**
 * First step of the application's onCreate: fills in the delegate config (debug flag, the toolbar
 * and resident service classes) and the app config, and queues the start-up work that needs the
 * app to be up: reading the remote config (which then reports ready to its listeners, e.g. the
 * landing screen) and the resident service.
 */
public final class AppInitializer {
    public static final Logger LOG = new Logger("AppInitializer");

    public static void init(Context appContext) {
        // With no manager, both configs are skipped, but the remote config and the service still
        // start.
        ApplicationDelegateManager manager = ApplicationDelegateManager.instance;
        if (manager != null) {
            DelegateConfig config = manager.config;
            // true only in debuggable builds.
            config.enabled = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            config.toolbarServiceClass = BatteryToolbarService.class;
            config.residentServiceClass = BatteryToolbarService.class;
            manager.appConfig = new AppConfig(appContext);
        }
        // Set before the posted work runs, so the remote config can read it.
        FrcStatic.instance = appContext;
        // Posted, so that the delegates registered while the application is created are listening
        // when the config becomes ready.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LOG.debug("==> load remote config");
                RemoteConfig.getInstance().init(appContext);
                // On Android 8 and later, startService is allowed only while the app counts as in
                // the foreground.
                appContext.startService(new android.content.Intent(appContext, MainService.class));
            }
        });
    }
}
