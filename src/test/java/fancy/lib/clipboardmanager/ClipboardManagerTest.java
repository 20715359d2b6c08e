package fancy.lib.clipboardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AppManager;
import app.clipboard.ClipEntryState;
import app.clipboard4.ClipboardBaseView;
import clipboard.ClipboardMonitor;
import clipboard2.ClipboardDao;
import clipboard2.ClipboardDatabase;
import fancy.battery.MainApplication;
import fancy.lib.clipboardmanager.model.ClipContent;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import fancy.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import fancybattery.clean.security.phonemaster.R;

/**
 * Clipboard manager: copied texts are recorded by the monitor and listed (the newest one as the
 * current clip), one is opened in the content screen and deleted, the current one is edited, and
 * the settings are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {
    private Context context;
    private ClipboardManager clipboard;
    /**
     * Every state the presenter pushes, in order. The last one is the current state.
     */
    private final List<ClipEntryState> shown = new ArrayList<>();

    /**
     * A view stub: only the states are kept, while progress and toasts are ignored.
     */
    private final ClipboardBaseView view = new ClipboardBaseView() {
        @Override
        public void hideProgress() {
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void showClipboardData(ClipEntryState entryState) {
            shown.add(entryState);
        }

        @Override
        public Context getContext() {
            return context;
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
    }

    private void resetSingletons() throws Exception {
        // Cleared so the database is opened again against this test's application.
        ClipboardDatabase.instance = null;
        // The app's start set its process-wide monitor listening: it stops, so each test starts its own.
        if (AppManager.instance != null) {
            // The listener has to be removed before the instance is dropped; once dropped, it
            // could no longer be removed and would keep recording copies.
            clipboard.removePrimaryClipChangedListener(AppManager.instance.batteryManager.listener);
            AppManager.instance = null;
        }
        // The monitor's instance field is not accessible here, so it is cleared by reflection.
        Field field = ClipboardMonitor.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Wraps InterruptedException so the callers need not declare it.
     */
    private static void waitFor(BooleanSupplier done) {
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

    /** Clips are stamped in milliseconds and listed by stamp, so each copy gets its own. */
    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private List<String> storedTexts() {
        List<String> texts = new ArrayList<>();
        // Newest first; clips with the same stamp are ordered by the higher _id.
        Cursor cursor = new ClipboardDao(context).database.getReadableDatabase()
                .query("clip_content", null, null, null, null, null, "timestamp DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(cursor.getColumnIndexOrThrow("text")));
            }
        } finally {
            cursor.close();
        }
        return texts;
    }

    private long idOf(String text) {
        Cursor cursor = new ClipboardDao(context).database.getReadableDatabase()
                .query("clip_content", null, "text=?", new String[]{text}, null, null, null);
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void copiedTextsAreRecordedListedOpenedEditedAndDeleted() {
        ClipboardMonitor.getInstance(context).startListening();
        copy("first note");
        copy("second note");
        // An empty clip is not recorded.
        copy("");
        copy("third note");
        // Three, not four: the empty copy left no row.
        assertEquals(3, storedTexts().size());

        // The list: the newest clip matches the clipboard and is shown as the current clip.
        ClipboardManagerPresenter presenter = new ClipboardManagerPresenter();
        presenter.takeView(view);
        presenter.start();
        waitFor(() -> !shown.isEmpty());
        ClipEntryState state = shown.get(shown.size() - 1);
        assertEquals("third note", state.text);
        // The current clip is not repeated in items, which hold the older clips newest first.
        assertEquals(2, state.items.size());
        assertEquals("second note", ((ClipContent) state.items.get(0)).text);
        assertEquals("first note", ((ClipContent) state.items.get(1)).text);

        // Opening one clip shows it; "delete" removes it and closes the screen.
        ClipContent first = (ClipContent) state.items.get(1);
        Intent intent = new Intent(context, ClipboardManagerContentActivity.class).putExtra("clip_board_content", first);
        ActivityController<ClipboardManagerContentActivity> content =
                Robolectric.buildActivity(ClipboardManagerContentActivity.class, intent).setup();
        assertEquals("first note", ((TextView) content.get().findViewById(R.id.tv_content)).getText().toString());
        content.get().findViewById(R.id.btn_delete).performClick();
        // The delete finishes asynchronously, and the screen closes only after it.
        waitFor(() -> content.get().isFinishing());
        assertFalse(storedTexts().contains("first note"));

        // Editing the current clip replaces it on the clipboard; the monitor records the new text.
        int before = shown.size();
        presenter.onClipSaved(state.content, "third note, edited");
        waitFor(() -> shown.size() > before && "third note, edited".equals(shown.get(shown.size() - 1).text));
        assertEquals("third note, edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The edit replaced the stored "third note" row instead of adding a row beside it. "first
        // note" stays gone.
        assertEquals(List.of("third note, edited", "second note"), storedTexts());

        presenter.stop();
        presenter.detachView();
    }

    @Test
    public void fromTheAppsStartCopiedTextsAreRecordedAndListed() {
        // The app starts as in a new process, with its setting as the user found it (on).
        ((MainApplication) context).onCreate();
        copy("first note");
        copy("second note");

        ClipboardManagerActivity manager = Robolectric.buildActivity(ClipboardManagerActivity.class,
                new Intent(context, ClipboardManagerActivity.class)).setup().get();
        waitFor(() -> manager.adapter.clips != null && !manager.adapter.clips.isEmpty());
        // The newest copy becomes the current clip, and the older one heads the list.
        assertEquals("second note", ((TextView) manager.findViewById(R.id.tv_current_clipboard)).getText().toString());
        assertEquals("first note", ((ClipContent) manager.adapter.clips.get(0)).text);
    }

    @Test
    public void copyPutsAStoredClipBackOnTheClipboard() {
        ClipboardMonitor.getInstance(context).startListening();
        copy("old address");
        copy("new address");
        // Built from the stored row's id; the stamp passed is just 1.
        ClipContent old = new ClipContent(idOf("old address"), 1L, "old address");

        Intent intent = new Intent(context, ClipboardManagerContentActivity.class).putExtra("clip_board_content", old);
        ActivityController<ClipboardManagerContentActivity> content =
                Robolectric.buildActivity(ClipboardManagerContentActivity.class, intent).setup();
        content.get().findViewById(R.id.btn_copy).performClick();
        waitFor(() -> "old address".equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
        // The stored row was replaced by the new clipboard entry, so it is listed once, on top.
        waitFor(() -> storedTexts().size() == 2);
        assertEquals("old address", storedTexts().get(0));
    }

    @Test
    public void theContentScreenClosesWithoutAClip() {
        ActivityController<ClipboardManagerContentActivity> content =
                Robolectric.buildActivity(ClipboardManagerContentActivity.class,
                        new Intent(context, ClipboardManagerContentActivity.class)).create();
        // Without the "clip_board_content" extra, the screen finishes during create and holds no
        // clip.
        assertTrue(content.get().isFinishing());
        assertNull(content.get().clipContent);
    }

    @Test
    public void settingsAreKeptAndSwitchTheMonitor() {
        ClipboardMonitor monitor = ClipboardMonitor.getInstance(context);
        monitor.startListening();
        ActivityController<ClipboardManagerSettingsActivity> settings =
                Robolectric.buildActivity(ClipboardManagerSettingsActivity.class).setup();

        // Toggle id 1 is monitoring and id 3 is the privacy reminder, going by the preference each
        // one writes.
        settings.get().toggleListener.onToggled(1, false);
        assertFalse(context.getSharedPreferences("clipboard_manager", 0).getBoolean("clipboard_manager_enabled", true));
        assertFalse(monitor.enabled);
        clipboard.setPrimaryClip(ClipData.newPlainText("a", "not recorded"));
        // With monitoring off, a new clip leaves no row.
        assertTrue(storedTexts().isEmpty());

        settings.get().toggleListener.onToggled(3, false);
        assertFalse(context.getSharedPreferences("clipboard_manager", 0).getBoolean("clipboard_privacy_reminder_enabled", true));

        settings.get().toggleListener.onToggled(1, true);
        assertTrue(monitor.enabled);
        clipboard.setPrimaryClip(ClipData.newPlainText("b", "recorded"));
        assertEquals(List.of("recorded"), storedTexts());
    }

    @Test
    public void settingsOpenedFromTheManagerAreKeptAcrossVisits() {
        ClipboardManagerActivity manager = Robolectric.buildActivity(ClipboardManagerActivity.class,
                new Intent(context, ClipboardManagerActivity.class)).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The Settings button is found by its content description in the title bar.
        manager.findViewById(io.bidmachine.R.id.title_bar).findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        ViewGroup list = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class, intent).setup().get().findViewById(R.id.tl_main);
        // Monitoring off, change notification on.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();

        // The manager now offers to turn monitoring back on; the settings show what was chosen.
        ActivityController<ClipboardManagerActivity> again = Robolectric.buildActivity(ClipboardManagerActivity.class,
                new Intent(context, ClipboardManagerActivity.class)).setup();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.ll_enable).getVisibility());
        list = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class, intent).setup().get().findViewById(R.id.tl_main);
        // Monitoring off, change notification on, and the third toggle keeps its default (on).
        assertEquals(List.of(false, true, true), toggles(list));

        // The enable button turns monitoring back on at once and hides the banner.
        again.get().findViewById(R.id.btn_enable).performClick();
        assertEquals(View.GONE, again.get().findViewById(R.id.ll_enable).getVisibility());
        list = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class, intent).setup().get().findViewById(R.id.tl_main);
        assertEquals(List.of(true, true, true), toggles(list));
    }

    private static List<Boolean> toggles(ViewGroup list) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            states.add(((ThinkToggleListItem) list.getChildAt(i)).getToggleButtonStatus());
        }
        return states;
    }
}
