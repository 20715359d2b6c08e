package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.InitEngineActivity;
import fancy.lib.main.ui.activity.LandingActivity;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The program's start: LandingActivity waits for remote config and consent, tries the app-open ad
 * (no fill) and goes to InitEngineActivity on the first launch, to MainActivity afterwards; a deep
 * link goes straight to the main screen with its target.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper in small steps until the activity starts another one. */
    static Intent waitForStarted(Activity activity, long timeoutMs) {
        for (long waited = 0; waited <= timeoutMs; waited += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, LandingActivity.class));
    }

    @Test
    public void firstLaunchGoesThroughInitEngineThenLaterLaunchesStraightToMain() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launcherIntent()).setup().get();
        Intent next = waitForStarted(landing, 15000);
        assertNotNull("the landing screen goes on without an app-open ad", next);
        assertEquals(InitEngineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(landing.isFinishing());

        ActivityController<InitEngineActivity> controller = Robolectric.buildActivity(InitEngineActivity.class, next);
        // Created and resumed but not yet visible, so the engine does not start.
        InitEngineActivity init = controller.create().start().postCreate(null).resume().get();
        // A tap before the engine is ready is ignored.
        init.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(init).getNextStartedActivity());
        // Once on screen its steps and animations run to the end and the engine gets ready.
        controller.visible();
        // Waits at most 200 steps of 100 ms, that is 20 s of looper time.
        for (int i = 0; i < 200 && !init.isProgressStarted; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the engine gets ready", init.isProgressStarted);
        init.findViewById(R.id.btn_start).performClick();
        next = waitForStarted(init, 5000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen counts the launch only once it has opened.
        assertEquals(1, app.getSharedPreferences("main", Context.MODE_PRIVATE).getInt("launch_times", 0));

        // The second launch skips the init engine screen.
        LandingActivity again = Robolectric.buildActivity(LandingActivity.class, launcherIntent()).setup().get();
        next = waitForStarted(again, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The init engine screen is marked as seen, so later launches go straight to MainActivity.
        assertFalse(app.getSharedPreferences("main", Context.MODE_PRIVATE).getBoolean("should_show_init_engine", true));
    }

    @Test
    public void deepLinkGoesStraightToMainWithItsTarget() {
        // Even on the first launch a "jump_feature" request skips the init engine screen.
        Intent jump = new Intent("jump_feature").setComponent(new ComponentName(app, LandingActivity.class))
                .putExtra("to_feature", "junk_clean").putExtra("from_ui", "Notification");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, jump).setup().get();
        Intent next = waitForStarted(landing, 15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("jump_feature", next.getAction());
        assertEquals("junk_clean", next.getStringExtra("to_feature"));
        assertEquals("Notification", next.getStringExtra("from_ui"));
        assertTrue(landing.isFinishing());
    }
}
