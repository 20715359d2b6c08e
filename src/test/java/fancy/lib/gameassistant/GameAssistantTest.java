package fancy.lib.gameassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.os.Parcelable;


import java.time.Duration;

import app.appmonitor.AppChangeMonitor;
import app.core3.FeatureRouter;
import app.seldalor.ZalmeNiaDbHelper;
import app.zalmenia.ZalmeNiaManager;
import fancy.lib.gameassistant.model.GameApp;
import fancy.lib.gameassistant.ui.activity.AddGameActivity;
import fancy.lib.gameassistant.ui.activity.RemoveGameActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexAnimActivity;
import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Game assistant: games are added from the installed launcher apps, listed and removed again; a
 * newly installed game (and only a game) is added by the app monitor.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAssistantTest {
    private Context context;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        packages = shadowOf(context.getPackageManager());
        // These static instances outlive a test. Clearing them keeps the next getInstance from
        // returning one that holds an earlier test's games.
        ZalmeNiaManager.sInstance = null;
        ZalmeNiaDbHelper.instance = null;
    }

    @After
    public void tearDown() {
        // Cleared again so later tests do not see this test's list.
        ZalmeNiaManager.sInstance = null;
        ZalmeNiaDbHelper.instance = null;
    }

    /**
     * Resolves the app both for an all-launcher-apps query and for a main-action query limited to
     * its package. FLAG_IS_GAME is the only difference between a game and a non-game here.
     */
    private void installLauncherApp(String packageName, String label, boolean game) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = game ? ApplicationInfo.FLAG_IS_GAME : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        packages.installPackage(packageInfo);
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".MainActivity";
        activityInfo.applicationInfo = appInfo;
        // The label is set on both the application and the activity, so the name reads the same
        // whichever one is used.
        activityInfo.nonLocalizedLabel = label;
        activityInfo.exported = true;
        packages.addOrUpdateActivity(activityInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = activityInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addResolveInfoForIntent(launcher, resolveInfo);
        Intent main = new Intent(Intent.ACTION_MAIN).setPackage(packageName);
        packages.addResolveInfoForIntent(main, resolveInfo);
    }

    /** Runs the main looper until the background tasks have delivered, failing after 10 s. */
    private static void waitFor(BooleanSupplier done) {
        // idle() runs only tasks already due and never moves the looper clock forward. The 10 ms
        // real sleep lets background loads finish, and the limit is 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lays the screen out and returns the list row shown at the position. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // The root is measured and laid out at an exact 1080x1920, so the RecyclerView binds its
        // rows. Without this, findViewHolderForAdapterPosition returns null. Only rows that fit on
        // that screen are bound.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder;
    }

    @Test
    public void gamesAreAddedFromInstalledAppsAndRemoved() {
        installLauncherApp("com.example.racer", "Racer", true);
        installLauncherApp("com.example.puzzle", "Puzzle", false);

        ActivityController<AddGameActivity> add = Robolectric.buildActivity(AddGameActivity.class).setup();
        AddGameActivity addActivity = add.get();
        // apps stays null until the background load has delivered.
        waitFor(() -> addActivity.adapter.apps != null);
        // Both launcher apps may be added, in name order.
        assertEquals(2, addActivity.adapter.getItemCount());
        RecyclerView list = addActivity.findViewById(R.id.rv_apps);
        RecyclerView.ViewHolder first = row(list, 0);
        assertEquals("Puzzle", ((TextView) first.itemView.findViewById(R.id.tv_label)).getText().toString());
        RecyclerView.ViewHolder second = row(list, 1);
        assertEquals("Racer", ((TextView) second.itemView.findViewById(R.id.tv_label)).getText().toString());

        // "Add" on the Racer row stores it; it leaves the addable list.
        second.itemView.findViewById(R.id.btn_add).performClick();
        // The row leaves the addable list only after the store completes.
        waitFor(() -> addActivity.adapter.getItemCount() == 1);
        ArrayList games = ZalmeNiaManager.getInstance(context).getGames();
        assertEquals(1, games.size());
        assertEquals("com.example.racer", ((GameApp) games.get(0)).packageName);
        add.pause().stop().destroy();

        // The remove screen lists it; selecting it enables "remove", which deletes it.
        ActivityController<RemoveGameActivity> remove = Robolectric.buildActivity(RemoveGameActivity.class).setup();
        RemoveGameActivity removeActivity = remove.get();
        waitFor(() -> removeActivity.adapter.getItemCount() == 1);
        Button removeButton = removeActivity.findViewById(R.id.btn_remove);
        // Remove stays disabled until a row is selected.
        assertFalse(removeButton.isEnabled());
        RecyclerView removeList = removeActivity.findViewById(R.id.rv_apps);
        RecyclerView.ViewHolder row = row(removeList, 0);
        assertEquals("Racer", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.performClick();
        assertTrue(removeButton.isEnabled());
        removeButton.performClick();
        waitFor(() -> removeActivity.adapter.getItemCount() == 0);
        assertTrue(ZalmeNiaManager.getInstance(context).getGames().isEmpty());
    }

    @Test
    public void onlyAnInstalledGameIsAddedByTheAppMonitor() {
        installLauncherApp("com.example.shooter", "Shooter", true);
        installLauncherApp("com.example.notes", "Notes", false);
        // The application registers the game list's listener at start.
        AppChangeMonitor monitor = AppChangeMonitor.getInstance(context);

        // A non-game install must leave the list empty.
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.notes")));
        assertTrue(ZalmeNiaManager.getInstance(context).getGames().isEmpty());

        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.shooter")));
        ArrayList games = ZalmeNiaManager.getInstance(context).getGames();
        assertEquals(1, games.size());
        GameApp game = (GameApp) games.get(0);
        assertEquals(new ComponentName("com.example.shooter", "com.example.shooter.MainActivity"),
                new ComponentName(game.packageName, game.activityName));
        // A newly found game carries the "new" mark and asks for a reminder.
        assertTrue(game.selected);
        assertTrue(context.getSharedPreferences("game_booster", 0).getBoolean("should_remind_new_games", false));

        // Removing the app drops it from the list.
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.shooter")));
        assertTrue(ZalmeNiaManager.getInstance(context).getGames().isEmpty());
    }

    @Test
    public void anUpdatedGameStaysOnTheList() {
        installLauncherApp("com.example.shooter", "Shooter", true);
        AppChangeMonitor monitor = AppChangeMonitor.getInstance(context);
        android.net.Uri uri = android.net.Uri.parse("package:com.example.shooter");
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_ADDED, uri));
        // An update sends removed and added with the replacing flag, then replaced.
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, uri).putExtra(Intent.EXTRA_REPLACING, true));
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_ADDED, uri).putExtra(Intent.EXTRA_REPLACING, true));
        monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, uri));
        // Exactly one entry: the replacing remove did not drop the game, and the second add did
        // not duplicate it.
        assertEquals(1, ZalmeNiaManager.getInstance(context).getGames().size());
    }

    /**
     * Returns null once the package is off the list; the waits below rely on that.
     */
    private GameApp stored(String packageName) {
        for (Object game : ZalmeNiaManager.getInstance(context).getGames()) {
            if (((GameApp) game).packageName.equals(packageName)) {
                return (GameApp) game;
            }
        }
        return null;
    }

    /** Runs the boost animation for the game the main screen sent and returns what it started. */
    private Intent boost(Intent start) {
        // Three seconds of looper time cover the animation before the screen starts the game.
        ActivityController<SelmeMexAnimActivity> anim = Robolectric.buildActivity(SelmeMexAnimActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(anim.get()).getNextStartedActivity();
    }

    @Test
    public void tappingAGameBoostsAndLaunchesItAndAGameThatWontOpenIsDropped() {
        installLauncherApp("com.example.racer", "Racer", true);
        installLauncherApp("com.example.shooter", "Shooter", true);
        AppChangeMonitor monitor = AppChangeMonitor.getInstance(context);
        for (String pkg : new String[]{"com.example.racer", "com.example.shooter"}) {
            monitor.handleIntent(context, new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // true means the key is known and a screen was started from the host.
        assertTrue(FeatureRouter.routeFeature("game_assistant", host, null));
        SelmeMexMainActivity main = Robolectric.buildActivity(SelmeMexMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> main.adapter.apps != null && main.adapter.apps.size() == 2);
        RecyclerView grid = main.findViewById(R.id.rv_games);
        // The games sit at positions 1 and 2. Which one is Racer is read from its label, not
        // assumed from the order.
        int racer = "Racer".contentEquals(((TextView) row(grid, 1).itemView.findViewById(R.id.tv_game)).getText()) ? 1 : 2;
        row(grid, racer).itemView.performClick();

        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SelmeMexAnimActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("com.example.racer", ((GameApp) start.getParcelableExtra("start_game_app")).packageName);
        // The tapped game loses its "new" mark; the other keeps it.
        waitFor(() -> !stored("com.example.racer").selected);
        assertTrue(stored("com.example.shooter").selected);
        Intent launch = boost(start);
        assertEquals(new ComponentName("com.example.racer", "com.example.racer.MainActivity"), launch.getComponent());
        // The game is started in a new task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A game whose app is gone fails to start and is taken off the list.
        packages.removePackage("com.example.shooter");
        // With the package removed and activity checks on, starting the game throws, as an
        // unresolvable launch does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The cast to Parcelable picks the putExtra overload that the screen reads back with
        // getParcelableExtra.
        boost(new Intent(context, SelmeMexAnimActivity.class)
                .putExtra("start_game_app", (Parcelable) stored("com.example.shooter")));
        waitFor(() -> stored("com.example.shooter") == null);
        // Only the game that failed to start is dropped.
        assertEquals(1, ZalmeNiaManager.getInstance(context).getGames().size());
    }
}
