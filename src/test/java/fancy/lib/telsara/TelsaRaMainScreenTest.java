package fancy.lib.telsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core3.FeatureToggles;
import app.telsara.TelsaRaDatabase;
import fancy.lib.telsara.ui.activity.PermissionEnableGuideActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;
import fancybattery.clean.security.phonemaster.R;
import telsara.TelsaRaConfig;
import telsara.TelsaRaManager;

/**
 * Notification cleaner screen, as FeatureRouter opens it: with listener access and the cleaner on,
 * the caught notifications are listed; "clean all" empties the store and, after the animation,
 * tells how many were cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class TelsaRaMainScreenTest {

    @Before
    public void setUp() {
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
        // Cleared so no value is carried between tests.
        FeatureToggles.featureFive = null;
    }

    @After
    public void tearDown() {
        TelsaRaManager.instance = null;
        TelsaRaDatabase.instance = null;
    }

    /**
     * At most 400 rounds of 20 ms looper time, about 8 s. A timeout does not fail, so the caller's
     * assertions report it.
     */
    private static void await(BooleanSupplier done) {
        for (int t = 0; t < 400 && !done.getAsBoolean(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Test
    public void caughtNotificationsAreListedAndCleanAllEmptiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own listener component is recorded as enabled, so the screen skips the grant
        // view.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/app.notification.NotificationMonitor");
        TelsaRaConfig.setTelsaRaEnabled(app, true);
        app.getSharedPreferences("notification_clean", 0).edit()
                .putBoolean("notification_clean_show_guide", true).apply();
        // Times are relative to now: one, two and three minutes ago.
        long now = System.currentTimeMillis();
        TelsaRaManager manager = TelsaRaManager.getInstance(app);
        manager.addNotification("com.example.chat", 1, "Message from Ann", "See you", now - 60_000L);
        manager.addNotification("com.example.shop", 2, "Big sale", "Today only", now - 120_000L);
        manager.addNotification("com.example.news", 3, "Breaking", null, now - 180_000L);

        TelsaRaMainActivity activity = Robolectric.buildActivity(TelsaRaMainActivity.class,
                new Intent(app, TelsaRaMainActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_junk_notifications);
        // Waits until all three rows are laid out, since loading runs off the main thread.
        await(() -> list.getChildCount() == 3);

        assertEquals(View.GONE, activity.v_grant_usage.getVisibility());
        assertEquals(View.VISIBLE, activity.v_data.getVisibility());
        assertEquals(View.GONE, activity.v_empty.getVisibility());
        assertEquals(3, list.getChildCount());
        // The titles are joined with '|' so each contains check matches a whole title, whatever
        // the order.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append('|');
        }
        assertTrue(titles.toString(), titles.toString().contains("Message from Ann|"));
        assertTrue(titles.toString(), titles.toString().contains("Big sale|"));
        assertTrue(titles.toString(), titles.toString().contains("Breaking|"));

        activity.findViewById(R.id.btn_clean_all).performClick();
        // The graffiti animation plays, then the result tells how many were cleaned.
        await(() -> manager.databaseManager.queryJunkNotifications().isEmpty()
                && activity.rl_success.getVisibility() == View.VISIBLE);

        // isCleaning stays true after the clean has finished.
        assertTrue(activity.isCleaning);
        assertEquals(0, manager.databaseManager.queryJunkNotifications().size());
        assertEquals(View.GONE, activity.graffitiView.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_success.getVisibility());
        // The first 3 picks the plural form and the second fills the count into the text.
        assertEquals(app.getResources().getQuantityString(R.plurals.desc_clean_junk_notification_success, 3, 3),
                activity.tv_success.getText().toString());
    }

    @Test
    public void grantOpensListenerSettingsThenTheEnableGuide() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("notification_clean", 0).edit()
                .putBoolean("notification_clean_show_guide", true).apply();
        TelsaRaMainActivity activity = Robolectric.buildActivity(TelsaRaMainActivity.class,
                new Intent(app, TelsaRaMainActivity.class)).setup().get();
        // Without a listener entry in secure settings, the grant view shows.
        assertEquals(View.VISIBLE, activity.v_grant_usage.getVisibility());

        activity.v_grant_usage.findViewById(R.id.btn_grant).performClick();
        // The settings screen is started for a result.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // The enable guide is opened after a delay that 200 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PermissionEnableGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("notification_clean", 0).getBoolean("should_jump_notification_list", false));
    }
}
