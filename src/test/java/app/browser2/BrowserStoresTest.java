package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.db.ObleBexDatabase;
import app.browser.db.SettingsStore;
import app.browser.db.UrlStore;

import fancy.lib.oblebex.model.BookmarkInfo;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The browser's stores in secure_browser.db: bookmarks (with undoable removal), the desktop-site
 * choices per host, and the upgrade of an old database.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserStoresTest {

    /**
     * These singletons hold this test's database and context; cleared so the next test opens its
     * own.
     */
    @After
    public void tearDown() {
        ObleBexDatabase.instance = null;
        WebUrlDeleteManager.instance = null;
        DesktopModeManager.instance = null;
    }

    @Test
    public void bookmarksAreAddedFoundListedAndRemovedWithUndo() {
        Context context = RuntimeEnvironment.getApplication();
        WebUrlDeleteManager manager = WebUrlDeleteManager.getInstance(context);
        long first = manager.addBookmark("https://example.com/a", "Page A");
        // Quotes in url and title check that both are stored and matched as values.
        long second = manager.addBookmark("https://example.com/it's", "Page 'B'");
        assertTrue(first > 0 && second > 0);

        // Title and url come back in their own fields, whatever characters they hold.
        BookmarkInfo found = manager.historyStore.findBookmarkByUrl("https://example.com/it's");
        assertNotNull(found);
        assertEquals("Page 'B'", found.title);
        assertEquals("https://example.com/it's", found.url);
        assertNull(manager.historyStore.findBookmarkByUrl("https://example.com/other"));
        // A null url finds nothing rather than throwing.
        assertNull(manager.historyStore.findBookmarkByUrl(null));
        assertEquals(2, manager.getBookmarks().size());

        // An undoable removal hides the bookmark at once and can be undone.
        manager.deleteBookmark(first, true);
        ArrayList<BookmarkInfo> left = manager.getBookmarks();
        assertEquals(1, left.size());
        // The remaining row is the second bookmark.
        assertEquals(second, left.get(0).rowId);
        // Undo within the wait puts the bookmark back in the list.
        manager.undoPendingRemoves();
        assertEquals(2, manager.getBookmarks().size());

        // Without undo, the row is deleted when the 4 seconds are over.
        manager.deleteBookmark(first, true);
        // Five seconds of looper time, past the 4 s wait, so the removal is carried out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(manager.historyStore.findBookmarkByUrl("https://example.com/a"));
        // Once the delete has run, there is nothing left to undo.
        manager.undoPendingRemoves();
        assertEquals(1, manager.getBookmarks().size());
    }

    @Test
    public void desktopSiteFollowsHostChoicesElseTheDefaultSetting() {
        Context context = RuntimeEnvironment.getApplication();
        ObleBexDatabase db = ObleBexDatabase.getInstance(context);
        // One host stored as desktop, one as mobile.
        new SettingsStore(context, db).insert("desk.example.com");
        new UrlStore(context, db).insert("mobile.example.com");

        DesktopModeManager manager = DesktopModeManager.getInstance();
        // Fields set by hand and sets filled from the stores, so the manager sees the rows just
        // inserted.
        manager.context = context;
        manager.settingsStore = new SettingsStore(context, db);
        manager.urlStore = new UrlStore(context, db);
        manager.enabledUrls.addAll(manager.settingsStore.queryAll());
        manager.disabledUrls.addAll(manager.urlStore.queryAll());

        assertTrue(manager.isDesktopModeUrl("desk.example.com"));
        assertFalse(manager.isDesktopModeUrl("mobile.example.com"));
        assertFalse(manager.isDesktopModeUrl("other.example.com"));
        // A null host is never desktop.
        assertFalse(manager.isDesktopModeUrl(null));

        // commit writes the default before the next check reads it.
        context.getSharedPreferences("secure_browser", 0).edit().putBoolean("desktop_mode_by_default", true).commit();
        assertTrue(manager.isDesktopModeUrl("other.example.com"));
        // A host switched back to mobile stays mobile under the desktop default.
        assertFalse(manager.isDesktopModeUrl("mobile.example.com"));
    }

    @Test
    public void versionOneDatabaseGainsUniqueHistoryAndNewTables() {
        Context context = RuntimeEnvironment.getApplication();
        // A version 1 file built by hand: web_url and a history table without a unique url.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("secure_browser.db"), null);
        old.execSQL("CREATE TABLE web_url (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT, last_visit_time_utc INTEGER NOT NULL, create_time_utc INTEGER NOT NULL);");
        old.execSQL("CREATE TABLE browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT, last_visit_time_utc INTEGER NOT NULL);");
        old.execSQL("INSERT INTO browser_history (url, title, last_visit_time_utc) VALUES ('https://a.example.com/', 'A', 1)");
        old.execSQL("INSERT INTO browser_history (url, title, last_visit_time_utc) VALUES ('https://b.example.com/', 'B', 2)");
        // Version 1 makes the helper upgrade the file when it next opens it.
        old.setVersion(1);
        old.close();

        // Opening runs the upgrade to version 3.
        SQLiteDatabase db = ObleBexDatabase.getInstance(context).getWritableDatabase();
        assertEquals(3, db.getVersion());
        Cursor cursor = db.rawQuery("SELECT url FROM browser_history ORDER BY last_visit_time_utc", null);
        try {
            // Both old history rows survive the upgrade.
            assertEquals(2, cursor.getCount());
        } finally {
            cursor.close();
        }
        // The history url is unique now: a second visit replaces the row.
        db.execSQL("INSERT OR REPLACE INTO browser_history (url, title, last_visit_time_utc) VALUES ('https://a.example.com/', 'A2', 3)");
        cursor = db.rawQuery("SELECT title FROM browser_history WHERE url = ?", new String[]{"https://a.example.com/"});
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("A2", cursor.getString(0));
        } finally {
            cursor.close();
        }
        // The tables the upgrade must add.
        for (String table : new String[]{"tab", "desktop_mode", "non_desktop_mode"}) {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            try {
                assertEquals(table, 1, cursor.getCount());
            } finally {
                cursor.close();
            }
        }
    }
}
