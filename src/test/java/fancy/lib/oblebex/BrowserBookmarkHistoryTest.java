package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fancy.lib.oblebex.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;

import app.browser2.TabController;
import app.browser2.TabPreferences;
import app.browser2.WebUrlDeleteManager;
import browsermodel.HistoryEntry;
import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.service.WebBrowserHouseKeepService;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import fancybattery.clean.security.phonemaster.R;
import oblebex.WebBrowserFragment;

/**
 * Bookmarks and history: pages visited in a tab are recorded as history (listed by the edit-url
 * screen); the bookmark button stores the page; the bookmarks screen lists them, opens one and
 * deletes one; the bookmark button on a bookmarked page deletes it after asking. Leaving the
 * browser with "clear history" ticked clears the visits.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserBookmarkHistoryTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        reset();
    }

    @After
    public void reset() {
        // Runs both before and after each test, so no browser singleton carries over between
        // tests.
        BrowserTestSupport.resetSingletons();
    }

    /** The tab's web view loads a page: the engine reports its start and the visit. */
    private static void visit(WebBrowserFragment tab, String url) {
        tab.webView.loadUrl(url);
        // The client's callbacks are called by hand in the engine's order: page start, then the
        // visited-history update.
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        client.onPageStarted(tab.webView, url, null);
        client.doUpdateVisitedHistory(tab.webView, url, false);
        // Runs the work the callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayList<BookmarkInfo> bookmarks() {
        return WebUrlDeleteManager.getInstance(context).getBookmarks();
    }

    @Test
    public void visitsAreHistoryAndBookmarksAreAddedListedOpenedAndDeleted() {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        // the first tab is stored on a pool thread, which then posts the list that makes its fragment: wait for the fragment
        waitFor(() -> TabController.getInstance(context).findTab(TabPreferences.getCurrentTabId(context)) != null
                && browser.getSupportFragmentManager().findFragmentByTag(
                        WebBrowserActivity.TAB_TAG_PREFIX + TabPreferences.getCurrentTabId(context)) != null);
        // Runs what the fragment posted once attached, so its bottom bar is ready.
        shadowOf(Looper.getMainLooper()).idle();
        WebBrowserFragment tab = (WebBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(WebBrowserActivity.TAB_TAG_PREFIX + TabPreferences.getCurrentTabId(context));
        assertNotNull(tab);

        tab.bottomBar.bookmarkButton.performClick(); // the blank home page cannot be bookmarked
        visit(tab, "http://example.com/one");
        tab.bottomBar.bookmarkButton.performClick();
        // Waits for both the stored bookmark and the button's selected state.
        waitFor(() -> bookmarks().size() == 1 && tab.bottomBar.bookmarkButton.isSelected());
        visit(tab, "http://example.com/two");
        tab.bottomBar.bookmarkButton.performClick();
        waitFor(() -> bookmarks().size() == 2);
        // The newest bookmark is listed first.
        assertEquals("http://example.com/two", bookmarks().get(0).url);

        // history: the edit-url screen lists both visits
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class,
                new Intent(context, WebBrowserEditUrlActivity.class).putExtra("url", "")).setup().get();
        ArrayList<String> visited = new ArrayList<>();
        waitFor(() -> {
            visited.clear();
            // Items stay null until the history has loaded.
            if (edit.historyAdapter.items != null) {
                for (HistoryEntry entry : edit.historyAdapter.items) visited.add(entry.url);
            }
            return visited.contains("http://example.com/one") && visited.contains("http://example.com/two");
        });

        // the bookmarks screen lists both; its menu deletes one (with undo), a tap opens the other
        WebBrowserBookmarkActivity list = Robolectric.buildActivity(WebBrowserBookmarkActivity.class,
                new Intent(context, WebBrowserBookmarkActivity.class)).setup().get();
        waitFor(() -> list.adapter.bookmarks.size() == 2);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // Lays out the rows so view holders exist for the clicks below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv_bookmarks);
        // Row 0 is "two" (newest first), so deleting it leaves "one".
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0)); // "delete"
        waitFor(() -> list.adapter.bookmarks.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the undo time runs out
        waitFor(() -> bookmarks().size() == 1);
        // Checks the store itself, not only the list shown on screen.
        assertNull(WebUrlDeleteManager.getInstance(context).historyStore.findBookmarkByUrl("http://example.com/two"));

        // After the delete, row 0 is "one"; a tap returns its url to the caller and finishes.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("http://example.com/one", shadowOf(list).getResultIntent().getStringExtra("url"));

        // on a bookmarked page the bookmark button asks first, then deletes the bookmark
        visit(tab, "http://example.com/one");
        tab.bottomBar.bookmarkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ask = tab.getChildFragmentManager().findFragmentByTag("DeleteBookmarkConfirmDialogFragment");
        ask.getView().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> bookmarks().isEmpty() && !tab.bottomBar.bookmarkButton.isSelected());
    }

    private int historyCount() {
        try (android.database.Cursor rows = app.browser2.BrowsingHistoryController.getInstance(context)
                .databaseManager.dbHelper.getReadableDatabase().rawQuery("SELECT url FROM browser_history", null)) {
            return rows.getCount();
        }
    }

    @Test
    public void exitWithItsBoxTickedClearsTheHistory() {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        waitFor(() -> browser.getCurrentTabFragment() != null);
        WebBrowserFragment tab = browser.getCurrentTabFragment();
        visit(tab, "http://example.com/one");
        visit(tab, "http://example.com/two");
        // Visits are written off the main thread, so the count is polled.
        waitFor(() -> historyCount() == 2);

        tab.bottomBar.exitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = browser.getSupportFragmentManager().findFragmentByTag("ExitBrowserConfirmDialogFragment").getView();
        assertTrue(((CheckBox) sheet.findViewById(R.id.cb_clear_history)).isChecked()); // ticked at first
        sheet.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores the ticked box as the clear-on-exit preference.
        assertTrue(context.getSharedPreferences("secure_browser", 0).getBoolean("clear_history_on_exit", false));
        Intent work;
        // Other services may have been started first; skip until the housekeeping one.
        do {
            work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!work.getComponent().getClassName().equals(WebBrowserHouseKeepService.class.getName()));
        assertTrue(work.getBooleanExtra("clear_all", false));
        // The started service is only recorded, so it is built and run by hand.
        Robolectric.buildService(WebBrowserHouseKeepService.class, work).create().startCommand(0, 1);
        waitFor(() -> historyCount() == 0);
    }
}
