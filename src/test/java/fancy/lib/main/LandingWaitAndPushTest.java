package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import app.remoteconfig.RemoteConfig;
import fancy.battery.MainApplication;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.InitEngineActivity;
import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The landing screen waits for the remote config, and a push message with a feature opens it through it. */
@RunWith(RobolectricTestRunner.class)
public class LandingWaitAndPushTest {

    private MainApplication app;

    @Before
    public void setUp() {
        // Each test gets a freshly started ad manager, remote config and set of delegates.
        app = MainAppTestSupport.restart();
    }

    /**
     * Checks for a started activity at 0, 100, ... up to timeoutMs of looper time; 15000 gives 151
     * checks. Returns null if none comes.
     */
    private static Intent waitForStarted(android.app.Activity activity, long timeoutMs) {
        for (long waited = 0; waited <= timeoutMs; waited += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void landingWaitsUntilTheRemoteConfigIsReady() {
        // A config not loaded yet, as on a cold start before the defaults are read.
        RemoteConfig.instance = null;
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(app, LandingActivity.class))).setup().get();
        // Twenty seconds with no config neither moves the landing screen on nor finishes it. No
        // timeout ends the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(RemoteConfig.getInstance().isInitialized());
        assertNull("no config, no move", shadowOf(landing).getNextStartedActivity());
        assertFalse(landing.isFinishing());

        // Loading the config is the only thing that changes between the two checks.
        RemoteConfig.getInstance().init(app);
        Intent next = waitForStarted(landing, 15000);
        assertNotNull("the config's arrival ends the wait", next);
        assertEquals(InitEngineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aPushMessageWithAFeatureOpensItThroughLanding() {
        // The notification Play services shows for a push with click action "jump_feature".
        Intent push = new Intent("jump_feature").setPackage(app.getPackageName())
                .putExtra("google.message_id", "0:1700000000000000%push")
                .putExtra("to_feature", "wifi_security");
        // Resolving the intent proves the manifest routes the push action to LandingActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(push, 0);
        assertNotNull(target);
        assertEquals(LandingActivity.class.getName(), target.activityInfo.name);
        // Robolectric needs an explicit component to build the activity.
        push.setComponent(new ComponentName(app, target.activityInfo.name));

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, push).setup().get();
        Intent next = waitForStarted(landing, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens the pushed feature on its first pass, with no delay.
        shadowOf(Looper.getMainLooper()).idle();
        Intent feature = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opens the pushed feature", feature);
        assertEquals(WifiSecurityMainActivity.class.getName(), feature.getComponent().getClassName());
    }
}
