package ads3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.battery.subscriber.AppSubscriberIndex;
import app.consent.ConsentHelper;
import app.license.LicenseManager;
import app.remoteconfig.RemoteConfig;
import appinit.AppInitializer;
import delegate.DelegateConfig;
import fancy.battery.MainApplication;
import fancy.lib.application.ApplicationDelegateManager;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app's ad wiring afresh (its singletons outlive a test) as the application joins it. */
final class AdsTestApp {

    /** remote: key, value, ... laid over the bundled defaults each time the remote config loads. */
    static MainApplication start(final String... remote) {
        // These singletons keep state between tests in one process; cleared so each start builds
        // them anew.
        AdMediationManager.instance = null;
        RemoteConfig.instance = null;
        ApplicationDelegateManager.instance = null;
        LicenseManager.instance = null;
        ActivityHolder.instance = null;
        ConsentHelper.cachedFlag = null;
        ConsentHelper.debugEnabled = false;
        // Otherwise listeners of an earlier start would still hear this one's ad events.
        AdEventListenerRegistry.instance.listeners.clear();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Like fetched values activated over the defaults, before the app's listeners hear of them.
        RemoteConfig.getInstance().addListener(new RemoteConfig.ConfigListenerAdapter() {
            @Override
            protected void onConfigChanged() {
                // Pairs: remote[i] is the key, remote[i + 1] its value; an odd count throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i < remote.length; i += 2) {
                    try {
                        RemoteConfig.getInstance().values.put(remote[i], remote[i + 1]);
                    } catch (org.json.JSONException e) {
                        // Rethrown unchecked so a bad value fails the test.
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        });
        ApplicationDelegateManager manager = ApplicationDelegateManager.getInstance(new DelegateConfig(new AppSubscriberIndex()), app);
        app.delegateManager = manager;
        AppInitializer.init(app);
        manager.initializeComponents();
        // Two seconds of looper time for the startup work the init calls posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return app;
    }
}
