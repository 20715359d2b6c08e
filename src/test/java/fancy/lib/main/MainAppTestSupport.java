package fancy.lib.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads3.AdMediationManager;
import app.battery.subscriber.AppSubscriberIndex;
import app.remoteconfig.RemoteConfig;
import appinit.AppInitializer;
import delegate.DelegateConfig;
import fancy.battery.MainApplication;
import fancy.lib.application.ApplicationDelegateManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the application's parts afresh for a test, as MainApplication joins them. */
public final class MainAppTestSupport {
    private MainAppTestSupport() {
    }

    /** The ad manager, remote config and delegates outlive a test: start them afresh as the app joins them. */
    public static MainApplication restart() {
        // These singletons survive between tests in the same process. Nulling them makes the next
        // getInstance build a fresh one.
        AdMediationManager.instance = null;
        RemoteConfig.instance = null;
        ApplicationDelegateManager.instance = null;
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ApplicationDelegateManager manager = ApplicationDelegateManager.getInstance(new DelegateConfig(new AppSubscriberIndex()), app);
        // The manager is set on the app before AppInitializer runs, matching the order
        // MainApplication uses.
        app.delegateManager = manager;
        AppInitializer.init(app);
        manager.initializeComponents();
        // Runs the startup work posted to the main looper before the test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return app;
    }
}
