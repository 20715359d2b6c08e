/*
 * Robolectric tests that walk through locking apps. setUp resets the shared singletons, registers
 * four fake installed apps, marks the "app_lock" preferences as initialised and locks Chat in
 * advance. The first test opens the main screen and launches the picker from its add button. It
 * narrows the picker by search, toggles rows and saves, then checks the lock store and the
 * reloaded list, and removes Chat through the item options dialog. The second test binds a
 * hand-built section to the list adapter and reads the row labels back. The static helpers find
 * the list fragment, map items to package names, force a layout so RecyclerView creates its rows,
 * and read or click rows by label.
 */
package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lock.AppLockManager;
import app.ui.applock.AppLockAppListFragment;
import applock.adapter.AppListGroup;
import applock.adapter.AppLockAdapter;
import applock.adapter.AppLockListAdapter;
import com.welvelix.common.ui.view.TitleBar;
import fancy.lib.applock.ui.activity.AddAppLockActivity;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import fancybattery.clean.security.phonemaster.R;
import lockmodel.AppInfo;

/**
 * Locking apps: AddAppLock lists the installed apps (searchable), the picked ones are stored as
 * locked and listed on the main screen; "do not lock" on one removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockAppsTest {
    /**
     * The test application, fetched again in every setUp and passed to the helper calls that
     * install apps and query lock state.
     */
    private Application context;

    @Before
    public void setUp() {
        // Runs before getInstance below, so the manager used to pre-lock Chat is obtained after
        // the reset.
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // Bank and Banjo both contain "ban" while Chat and Notes do not, so the later search
        // leaves exactly two rows.
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.installApp(context, "com.example.notes", "Notes");
        AppLockTestSupport.installApp(context, "com.example.banjo", "Banjo");
        // commit writes synchronously, so the "inited" flag is stored before any activity is
        // built.
        context.getSharedPreferences("app_lock", 0).edit().putBoolean("inited", true).commit();
        // With Chat locked from the start, the main list begins with one entry; after Bank and
        // Banjo are added it should hold 1 + 2 = 3.
        AppLockManager.getInstance(context).insertLockedApps(new ArrayList<>(Arrays.asList("com.example.chat")));
    }

    @After
    public void tearDown() {
        // Resetting again after the test keeps this test's locked apps and context out of the next
        // test.
        AppLockTestSupport.resetSingletons();
    }

    @Test
    public void addedAppsAreLockedListedAndUnlockable() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached when the test looks for them.
        ActivityController<AppLockMainActivity> mainController = Robolectric.buildActivity(
                AppLockMainActivity.class, new Intent(context, AppLockMainActivity.class)).setup();
        AppLockMainActivity main = mainController.get();
        AppLockAppListFragment list = appList(main);
        // The list loads asynchronously, so the test polls until the adapter's apps field is no
        // longer null before reading it.
        AppLockTestSupport.waitFor(() -> list.adapter.apps != null);
        assertEquals(Arrays.asList("com.example.chat"), packages(list.adapter.apps));

        // Robolectric records the started intent instead of launching it, so the intent is checked
        // and then used to build the picker by hand.
        list.addButton.performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAppLockActivity.class.getName(), add.getComponent().getClassName());
        AddAppLockActivity picker = Robolectric.buildActivity(AddAppLockActivity.class, add).setup().get();
        AppLockTestSupport.waitFor(() -> picker.adapter.items != null);
        // With nothing picked yet, the save button must be disabled.
        assertFalse(picker.saveButton.isEnabled());

        // Search "ban": only Bank and Banjo are left; pick both.
        picker.titleBar.setTitleMode(TitleBar.TitleMode.Search);
        ((EditText) picker.titleBar.findViewById(R.id.th_et_search)).setText("ban");
        // The filter may return the two rows in either order, so the wait accepts both orders.
        RecyclerView rows = picker.findViewById(R.id.rv_apps);
        AppLockTestSupport.waitFor(() -> labels(rows).equals(Arrays.asList("Banjo", "Bank"))
                || labels(rows).equals(Arrays.asList("Bank", "Banjo")));
        // Rows toggle on each tap: Bank is tapped once and ends picked, and Banjo is tapped three
        // times (picked, unpicked, picked) and also ends picked.
        tap(rows, "Bank");
        tap(rows, "Banjo");
        tap(rows, "Banjo");  // tapped again: unpicked
        tap(rows, "Banjo");
        assertTrue(picker.saveButton.isEnabled());
        picker.saveButton.performClick();
        // Saving should finish the picker, and the lock store is only checked once it has.
        AppLockTestSupport.waitFor(picker::isFinishing);

        assertTrue(AppLockTestSupport.isLocked(context, "com.example.bank"));
        assertTrue(AppLockTestSupport.isLocked(context, "com.example.banjo"));
        // Notes was filtered out and never tapped, so it must stay unlocked.
        assertFalse(AppLockTestSupport.isLocked(context, "com.example.notes"));

        // Back on the main screen the list shows all three locked apps.
        mainController.pause().stop().restart().start().resume();
        // The pause-to-resume cycle above plays the return from the picker; the list must then
        // hold Chat, Bank and Banjo, which is 3 items.
        AppLockTestSupport.waitFor(() -> list.adapter.apps.size() == 3);

        // Tap Chat, choose "do not lock": it is removed and the list reloads.
        RecyclerView grid = list.getView().findViewById(R.id.rv_apps);
        // RecyclerView creates view holders only after a layout pass, and
        // findViewHolderForAdapterPosition needs them.
        layout(grid);
        // The adapter position is shifted by one when a header row comes first. For example, Chat
        // at list index 0 with a header sits at position 1.
        int chat = packages(list.adapter.apps).indexOf("com.example.chat") + (list.adapter.hasHeader ? 1 : 0);
        grid.findViewHolderForAdapterPosition(chat).itemView.performClick();
        // Idling the main looper runs the click's pending work, so the dialog fragment exists
        // before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppLockMainActivity.AppItemOptionsDialog dialog = (AppLockMainActivity.AppItemOptionsDialog)
                main.getSupportFragmentManager().findFragmentByTag("AppMenuDialogFragment");
        android.app.AlertDialog shown = (android.app.AlertDialog) dialog.getDialog();
        // Clicks item 0 of the dialog's list, which this test treats as the "do not lock" choice.
        shown.getListView().performItemClick(shown.getListView(), 0, 0);
        // The list should reload without Chat and drop from 3 to 2 items.
        AppLockTestSupport.waitFor(() -> list.adapter.apps.size() == 2);
        assertFalse(AppLockTestSupport.isLocked(context, "com.example.chat"));
        assertFalse(packages(list.adapter.apps).contains("com.example.chat"));
    }

    @Test
    public void appLockListShowsEachAppRowWithItsLabel() {
        // The activity only supplies a context for the RecyclerView and its layout manager.
        AddAppLockActivity host = Robolectric.buildActivity(AddAppLockActivity.class,
                new Intent(context, AddAppLockActivity.class)).setup().get();
        // AppInfo is built from the package name alone, yet the assertion expects the labels that
        // setUp gave these packages.
        AppListGroup group = new AppListGroup();
        group.title = "Apps";
        group.items = new ArrayList<>(Arrays.asList(new AppInfo("com.example.bank"), new AppInfo("com.example.notes")));
        AppLockListAdapter adapter = new AppLockListAdapter();
        adapter.setSections(new ArrayList<>(Arrays.asList(group)));
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        // Without this layout pass the RecyclerView would have no children to read.
        layout(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            // Only app rows are collected; holders of any other type are skipped.
            if (holder instanceof AppLockListAdapter.AppViewHolder) {
                names.add(((AppLockListAdapter.AppViewHolder) holder).name.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Bank", "Notes"), names);
    }

    /**
     * Scans the activity's fragments and throws an AssertionError when there is no list fragment,
     * so the test fails with a clear message instead of a null.
     */
    static AppLockAppListFragment appList(AppLockMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppLockAppListFragment) {
                return (AppLockAppListFragment) f;
            }
        }
        throw new AssertionError("no app list page");
    }

    /**
     * Casts every element to AppInfo and keeps the list order, so the result can be compared with
     * an expected list.
     */
    static List<String> packages(List<?> apps) {
        List<String> out = new ArrayList<>();
        for (Object o : apps) {
            out.add(((AppInfo) o).packageName);
        }
        return out;
    }

    /**
     * Measures and lays out at exactly 1080x1920, so RecyclerView binds as many rows as fit in
     * that height.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Lays out again on every call so the labels reflect the latest filtered data while waitFor
     * polls.
     */
    private static List<String> labels(RecyclerView rows) {
        layout(rows);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof AppLockAdapter.AppItemHolder) {
                out.add(((AppLockAdapter.AppItemHolder) holder).nameView.getText().toString());
            }
        }
        return out;
    }

    /**
     * Only rows laid out within the 1920-pixel height are searched. The first row whose label
     * matches is clicked, and an AssertionError is thrown when none matches.
     */
    private static void tap(RecyclerView rows, String label) {
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof AppLockAdapter.AppItemHolder
                    && ((AppLockAdapter.AppItemHolder) holder).nameView.getText().toString().equals(label)) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
