package fancy.lib.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.actions.DelayedTask;
import app.ads.AdConfigListener;
import app.ads.AdManager;
import app.ads.AppStartupInitializer;
import app.ads.ChannelResetInitializer;
import app.core2.Logger;
import app.remoteconfig.RemoteConfig;
import config.AppConfig;
import delegate.DelegateConfig;
import fancy.battery.MainApplication;

/**
 * Holds the application's delegates (AdConfigListener) and the delegate config, and drives the
 * delegates through the app's start: onAppInit when components are initialized, then
 * onRemoteConfigReady / onRemoteConfigRefreshed as the remote config arrives.
 */
public final class ApplicationDelegateManager {
    public static final Logger LOG = Logger.forClass(ApplicationDelegateManager.class);
    public static Logger logger = LOG;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile ApplicationDelegateManager instance;

    public final MainApplication application;
    public final Context context;
    public final DelegateConfig config;
    /** The config also carries the delegates' EventBus subscriber index. */
    public final DelegateConfig subscriberHolder;
    public final List<AdConfigListener> configListeners = new ArrayList<>();
    public AppConfig appConfig;
    public delegate.AppDelegate appDelegate;

    private ApplicationDelegateManager(DelegateConfig config, MainApplication application) {
        this.application = application;
        Context appContext = application.getApplicationContext();
        // Falls back to the application itself when it returns no application context.
        this.context = appContext != null ? appContext : application;
        this.config = config;
        this.subscriberHolder = config;
        // Every callback loop runs in this order, so ChannelResetInitializer is always served
        // first.
        configListeners.add(new ChannelResetInitializer());
        configListeners.add(new AppStartupInitializer());
        configListeners.add(new AdManager(application));
    }

    /**
     * The arguments are used only by the first call; later calls return that instance unchanged.
     */
    public static ApplicationDelegateManager getInstance(DelegateConfig config, MainApplication application) {
        if (instance == null) {
            synchronized (ApplicationDelegateManager.class) {
                if (instance == null) {
                    instance = new ApplicationDelegateManager(config, application);
                }
            }
        }
        return instance;
    }

    /** Runs in the main process: initializes the delegates and hooks them to the remote config. */
    public void initializeComponents() {
        LOG.debug("==> initializeComponents");
        for (AdConfigListener listener : configListeners) {
            listener.onAppInit(application);
        }
        RemoteConfig.getInstance().addListener(new RemoteConfig.RemoteConfigListener() {
            // The first update counts as "ready"; every later one is passed on as a refresh.
            private boolean readyNotified;

            @Override
            public void onUpdate() {
                if (!readyNotified) {
                    readyNotified = true;
                    for (AdConfigListener listener : configListeners) {
                        listener.onRemoteConfigReady(application);
                    }
                } else {
                    onRefresh();
                }
            }

            @Override
            public void onRefresh() {
                for (AdConfigListener listener : configListeners) {
                    listener.onRemoteConfigRefreshed();
                }
            }
        });
        // When notification access is granted, make sure its listener service is running.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A plain substring test: any entry containing this package name matches.
        if (!TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName())) {
            // DelayedTask kind 2 runs 5000 ms (5 s) later on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 2), 5000L);
        }
    }
}
