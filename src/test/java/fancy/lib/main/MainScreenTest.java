/*
 * Drives the app's main activity under Robolectric and checks what each user action leads to.
 * openMain builds the activity, advances the main looper so posted start-up work runs, and clears
 * the started-activity queue. clickAndGetStarted then reduces a click to the class name of the
 * next activity it starts. Shared preferences are the state the tests share with the screens: a
 * test writes them before building a screen to pick a case, and reads them after a click to see
 * what was kept. The tab test builds a second main screen to show its flag lasts, and the last
 * test drives AdvancedPresenter directly through a view that records its calls.
 */
package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.home.ToolsFragment;
import app.mvp.view.ViewCallback;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.AppShareActivity;
import fancy.lib.main.ui.activity.PrivacyActivity;
import fancy.lib.main.ui.activity.SettingsActivity;
import fancy.lib.main.ui.presenter.AdvancedPresenter;
import fancybattery.clean.security.phonemaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main screen: the Home page's features and the drawer's items open their screens, the tabs
 * switch pages, and back asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Application context from Robolectric; preferences written through it are the ones the
     * activities under test read within the same test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through setup (create, start, resume), then lets two seconds of
     * main-looper time pass so delayed start-up tasks run. The queue is cleared last, so launches
     * made during start-up are not taken for the result of a later click.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Clears the queue before the click so only this click's launch is seen, and idles one second
     * of looper time for posted handlers. Returns the component class name, or null when nothing
     * was started or the intent names no component.
     */
    private static String clickAndGetStarted(MainActivity main, View view) {
        shadowOf(main).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first, pre-order search: the view is tested before its children, and children in index
     * order, so the first ImageView with a click listener in layout order wins. Returns null when
     * the tree has none.
     */
    private static ImageView firstClickableIcon(View root) {
        if (root instanceof ImageView && root.hasOnClickListeners()) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstClickableIcon(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeFeaturesOpenTheirScreens() {
        MainActivity main = openMain();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        assertNotNull(home);
        assertTrue(home.isVisible());

        // The big primary button cleans junk.
        String started = clickAndGetStarted(main, home.primaryButton);
        // The primary button only has to open some screen; its target class is not pinned here.
        assertNotNull("the primary button opens a screen", started);

        // Each feature of the grid opens a screen of its own.
        Map<String, View> features = home.featuresGridView.featureViews;
        // At least three features are required, so a grid that failed to fill cannot pass the loop
        // below with nothing to check.
        assertTrue("the home grid lists several features: " + features.keySet(), features.size() >= 3);
        // Every feature is clicked even after a failure, so one run reports all keys that opened
        // nothing instead of stopping at the first.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, View> feature : features.entrySet()) {
            if (clickAndGetStarted(main, feature.getValue()) == null) {
                failures.add(feature.getKey());
            }
        }
        assertTrue("features that opened nothing: " + failures, failures.isEmpty());
    }

    @Test
    public void tabsSwitchPagesAndToolsLosesItsRedDot() {
        MainActivity main = openMain();
        // Index 1 of tabViews is the Tools tab; with fresh preferences its red dot starts visible.
        View redDot = main.tabViews.get(1).findViewById(R.id.v_tab_red_dot);
        assertEquals(View.VISIBLE, redDot.getVisibility());

        main.tabViews.get(1).performClick();
        // idle runs the fragment transaction the click posted, so visibility can be checked right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tools = main.getSupportFragmentManager().findFragmentByTag("tools");
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(tools instanceof ToolsFragment);
        assertTrue(tools.isVisible());
        assertTrue(home.isHidden());
        assertEquals(1, main.currentTab);
        // Opening Tools stores has_entered_toolkit_fragment in the "main" preferences; this flag
        // is what hides the dot on later screens.
        assertTrue(context.getSharedPreferences("main", Context.MODE_PRIVATE)
                .getBoolean("has_entered_toolkit_fragment", false));

        // Switching back hides Tools without removing it, so the same fragment instances are
        // checked again.
        main.tabViews.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(tools.isHidden());

        // A new main screen no longer marks the Tools tab.
        MainActivity again = openMain();
        // The second activity reads the flag stored above, so its dot starts GONE.
        assertEquals(View.GONE, again.tabViews.get(1).findViewById(R.id.v_tab_red_dot).getVisibility());
    }

    @Test
    public void drawerOpensFromTheMenuButtonAndItsItemsOpenTheirScreens() {
        MainActivity main = openMain();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The menu button is found by position, not id: the first clickable ImageView in the home
        // title bar is taken as it.
        ImageView menu = firstClickableIcon(home.getView().findViewById(R.id.title_bar));
        assertNotNull(menu);
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.drawerLayout.isDrawerOpen(main.navigationView));

        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(main, main.findViewById(R.id.tv_nav_settings)));
        // A pick closes the drawer before its screen starts; the later picks click the views of
        // the closed drawer directly.
        assertFalse("the drawer closes on a pick", main.drawerLayout.isDrawerOpen(main.navigationView));
        assertEquals(AppShareActivity.class.getName(), clickAndGetStarted(main, main.findViewById(R.id.tv_nav_share)));
        assertEquals(PrivacyActivity.class.getName(), clickAndGetStarted(main, main.findViewById(R.id.tv_nav_privacy)));
        assertEquals(AboutActivity.class.getName(), clickAndGetStarted(main, main.findViewById(R.id.tv_nav_about)));

        // Done by hand instead of through clickAndGetStarted because the whole intent is needed to
        // read its purchase_scene extra.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_nav_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(AppLicenseUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("Drawer", upgrade.getStringExtra("purchase_scene"));
        // A free licence keeps offering the upgrade.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_nav_upgrade).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Nothing cleaned yet: back suggests cleaning junk instead of leaving.
        MainActivity fresh = openMain();
        // Back goes through the dispatcher, as a key press would; with no last-use times stored
        // the activity shows ExitReminderDialogFragment and stays open.
        fresh.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fresh.getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment"));
        assertFalse(fresh.isFinishing());

        // Every feature used lately: the first back only warns, a second one soon after leaves.
        long now = System.currentTimeMillis();
        // Each last-use time is set one second ago; mode 0 is MODE_PRIVATE. The keys cover every
        // feature's preferences, so no reminder is left to offer.
        context.getSharedPreferences("junk_clean", 0).edit().putLong("last_clean_junk_time", now - 1000).apply();
        context.getSharedPreferences("antivirus", 0).edit().putLong("last_clean_threats_time", now - 1000).apply();
        context.getSharedPreferences("secure_browser", 0).edit().putLong("last_entered_secure_browser_time", now - 1000).apply();
        context.getSharedPreferences("network_traffic", 0).edit().putLong("last_network_traffic_scan_time", now - 1000).apply();
        context.getSharedPreferences("wifi_security", 0).edit().putLong("current_wifi_last_scan_time", now - 1000)
                .putLong("last_clean_threats_time", now - 1000).apply();
        context.getSharedPreferences("battery_info", 0).edit().putLong("last_entered_battery_info_time", now - 1000).apply();
        context.getSharedPreferences("recent_app", 0).edit().putLong("last_entered_time", now - 1000).apply();
        MainActivity main = openMain();
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ExitReminderDialogFragment"));
        // Instead of the dialog, a press-again toast appears and the activity stays open.
        assertEquals(context.getString(R.string.th_toast_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // No idling between the presses, so the second one comes well inside the window and
        // finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void advancedTabShowsTheGamesIndicatorOnlyWhenThePreferencesAskForIt() {
        List<String> calls = new ArrayList<>();
        // Records show and hide calls into calls; the other callbacks do nothing.
        ViewCallback view = new ViewCallback() {
            @Override public Context getContext() { return context; }
            @Override public void showLoadingIndicator() { calls.add("show"); }
            @Override public void hideLoadingIndicator() { calls.add("hide"); }
            @Override public void showEmptyState() { }
        };
        AdvancedPresenter presenter = new AdvancedPresenter();
        presenter.takeView(view);
        // No reminder pending and the game booster already opened: nothing to point at.
        context.getSharedPreferences("game_booster", Context.MODE_PRIVATE).edit()
                .putBoolean("should_remind_new_games", false).putBoolean("has_opened_game_boost", true)
                .putBoolean("has_init_games", true).apply();
        // start then stop runs one presenter round against the stored flags. The list is never
        // cleared, so the later check sees the calls of both rounds.
        presenter.start();
        presenter.stop();
        assertFalse(calls.contains("show"));

        // Games found but the game booster never opened: the indicator is shown.
        context.getSharedPreferences("game_booster", Context.MODE_PRIVATE).edit()
                .putBoolean("has_opened_game_boost", false).apply();
        // apply merges, so only has_opened_game_boost changes: the reminder stays off and games
        // stay initialised. The first round showed nothing, so a "show" now can only come from
        // this round.
        presenter.start();
        presenter.stop();
        assertTrue(calls.contains("show"));
    }
}
