package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static fancy.lib.oblebex.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;


import app.browser.db.ObleBexDatabase;
import app.browser.db.SettingsStore;
import app.browser.db.UrlStore;
import app.browser2.DesktopModeManager;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.torvetor.TextOperationItemView;
import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import fancybattery.clean.security.phonemaster.R;

/**
 * Browser settings: the search engine chosen in its dialog is kept, shown on the row, and used by
 * the edit-url screen for searches (an address is still opened as it is); the screenshot and
 * desktop-site toggles are kept and obeyed, and cookies are cleared after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    /**
     * This runs before and after each test, so no singleton keeps another test's application or
     * database.
     */
    @Before
    @After
    public void reset() {
        BrowserTestSupport.resetSingletons();
        // DesktopModeManager is not part of the shared reset, so it is cleared here.
        DesktopModeManager.instance = null;
    }

    /**
     * This is a depth-first search of the view tree by id. It returns the first match, or null
     * when no view has the id. The cast is unchecked, so a wrong T fails only where the caller
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T row(View root, int itemId) {
        if (root.getId() == itemId) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = row(((ViewGroup) root).getChildAt(i), itemId);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chosenSearchEngineIsKeptShownAndUsed() {
        Context context = RuntimeEnvironment.getApplication();
        WebBrowserSettingsActivity settings = Robolectric.buildActivity(WebBrowserSettingsActivity.class,
                new Intent(context, WebBrowserSettingsActivity.class)).setup().get();
        View list = settings.findViewById(R.id.tl_main);
        // Rows are found by the literal ids the settings list gives its items.
        TextOperationItemView engine = row(list, 2);
        assertNotNull(engine);
        assertEquals("Google", engine.valueView.getText().toString()); // nothing chosen yet

        engine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("ChooseSearchEngineDialogFragment");
        ListView engines = ((AlertDialog) dialog.getDialog()).getListView();
        assertEquals(5, engines.getAdapter().getCount());
        // The arguments are the view, the position and the id, so the null view is not used.
        engines.performItemClick(null, 3, 3); // "Yahoo"
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Yahoo", context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE)
                .getString("search_engine", null));
        assertEquals("Yahoo", BrowserSettingsTest.<TextOperationItemView>row(settings.findViewById(R.id.tl_main), 2).valueView.getText().toString());
        assertTrue(WebBrowserEditUrlActivity.buildSearchUrl(context, "red shoes").contains("yahoo.com"));
        assertEquals("http://example.org", WebBrowserEditUrlActivity.buildSearchUrl(context, " example.org "));
    }

    @Test
    public void screenshotAndDesktopSiteTogglesAreKeptAndObeyedAndCookiesCleared() {
        Context context = RuntimeEnvironment.getApplication();
        ObleBexDatabase db = ObleBexDatabase.getInstance(context);
        // Per-site choices are stored before the browser opens. Turning desktop mode on by default
        // must empty both stores.
        new SettingsStore(context, db).insert("desk.example.com");
        new UrlStore(context, db).insert("mobile.example.com");
        CookieManager.getInstance().setCookie("http://example.com", "k=v");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        waitFor(() -> browser.getCurrentTabFragment() != null);
        // By default screenshots are blocked, so the window carries FLAG_SECURE.
        assertTrue((browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        DesktopModeManager sites = DesktopModeManager.getInstance();
        assertFalse(sites.isDesktopModeUrl("mobile.example.com"));

        // from the browser's more menu
        browser.getCurrentTabFragment().locationBar.menuButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Settings is expected as the last item of the more menu.
        MenuItem item = menu.getMenu().getItem(menu.getMenu().size() - 1);
        assertEquals(context.getString(io.bidmachine.R.string.settings), item.getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBrowserSettingsActivity settings = Robolectric.buildActivity(WebBrowserSettingsActivity.class, sent).setup().get();
        View list = settings.findViewById(R.id.tl_main);

        row(list, 1).performClick(); // allow screenshots
        row(list, 3).performClick(); // desktop site by default: the per-site choices go
        SharedPreferences prefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("allow_screenshot", false));
        assertTrue(prefs.getBoolean("desktop_mode_by_default", false));
        assertTrue(sites.isDesktopModeUrl("mobile.example.com"));
        // The stores are emptied off the main thread, so the test waits instead of asserting at
        // once.
        waitFor(() -> new SettingsStore(context, db).queryAll().isEmpty() && new UrlStore(context, db).queryAll().isEmpty());
        // A screen opened after the toggle must be built without FLAG_SECURE.
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class,
                new Intent(context, WebBrowserEditUrlActivity.class)).setup().get();
        assertEquals(0, edit.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        row(list, 4).performClick(); // clear cookies, after a confirmation
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ConfirmClearCookiesDialogFragment");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cookie set before the browser opened must be gone after the confirmation.
        assertNull(CookieManager.getInstance().getCookie("http://example.com"));
        assertEquals(context.getString(R.string.toast_browser_cookies_cleared), ShadowToast.getTextOfLatestToast());
    }
}
