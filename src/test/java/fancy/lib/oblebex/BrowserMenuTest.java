package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fancy.lib.oblebex.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;

import app.browser2.DownloadController;
import app.browser2.TabController;
import app.browser2.TabPreferences;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import fancybattery.clean.security.phonemaster.R;
import model.DownloadGroup;
import model.DownloadItem;
import oblebex.WebBrowserFragment;

/**
 * The browser's more menu: downloads confirmed from a page are listed in the downloads screen and
 * deleted there; the text size sheet stores its zoom and the tab's web view uses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserMenuTest.FinishedDownloads.class)
public class BrowserMenuTest {
    /** Robolectric's download cursor with the columns the downloads list reads; every download has finished. */
    @Implements(DownloadManager.class)
    public static class FinishedDownloads extends ShadowDownloadManager {
        /**
         * The base cursor's rows are rebuilt so that every download reads as successful with 10 of
         * 10 bytes, the size each page download below is confirmed with. Any query the downloads
         * list makes therefore sees only finished files.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor all = super.query(query);
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "uri", "local_uri", "media_type",
                    "last_modified_timestamp", "status", "total_size", "bytes_so_far"});
            // Walks every row of the base cursor. When nothing was enqueued, moveToFirst is false
            // and an empty cursor that still has all the headers comes back.
            for (boolean more = all.moveToFirst(); more; more = all.moveToNext()) {
                long id = all.getLong(all.getColumnIndex("_id"));
                // The media type is read from the stored request through its shadow.
                ShadowRequest request = Shadow.extract(getRequest(id));
                // The timestamp is the moment of the query, so each row looks freshly finished.
                rows.addRow(new Object[] {id, all.getString(all.getColumnIndex("uri")),
                        all.getString(all.getColumnIndex("local_uri")), request.getMimeType(),
                        System.currentTimeMillis(), DownloadManager.STATUS_SUCCESSFUL, 10L, 10L});
            }
            return rows;
        }
    }

    private Context context;
    /** The downloads screen polls its list on a timer thread until it stops; it is stopped after each test. */
    private ActivityController<WebBrowserDownloadsActivity> downloadsScreen;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing before each test as well covers singletons left by other test classes that
        // share the application.
        reset();
    }

    @After
    public void reset() {
        if (downloadsScreen != null) {
            // The screen's polling thread runs until the activity stops. Pausing, stopping and
            // destroying it here ends that thread before the singletons are cleared under it.
            downloadsScreen.pause().stop().destroy();
            downloadsScreen = null;
        }
        BrowserTestSupport.resetSingletons();
        // DownloadController is not part of the shared reset, so it is cleared here.
        DownloadController.instance = null;
    }

    /** Opens the browser and shows a page in its first tab. */
    private WebBrowserFragment openPage(WebBrowserActivity browser, String url) {
        // the first tab is stored on a pool thread, which then posts the list that makes its fragment: wait for the fragment
        waitFor(() -> TabController.getInstance(context).findTab(TabPreferences.getCurrentTabId(context)) != null
                && browser.getSupportFragmentManager().findFragmentByTag(
                        WebBrowserActivity.TAB_TAG_PREFIX + TabPreferences.getCurrentTabId(context)) != null);
        // This flushes the transaction posted with the tab list, so the tab fragment and its web
        // view exist.
        shadowOf(Looper.getMainLooper()).idle();
        WebBrowserFragment tab = (WebBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(WebBrowserActivity.TAB_TAG_PREFIX + TabPreferences.getCurrentTabId(context));
        // Robolectric's web view does not drive its client, so the page start and history update
        // are called by hand, as a real load would call them, and the tab takes the url as shown.
        tab.webView.loadUrl(url);
        WebViewClient client = shadowOf(tab.webView).getWebViewClient();
        client.onPageStarted(tab.webView, url, null);
        client.doUpdateVisitedHistory(tab.webView, url, false);
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Chooses the popup menu item with this title. */
    private void choose(int title) {
        // The popup is built by a posted click handler. Idling first makes getLatestPopupMenu
        // return this menu and not one from an earlier click.
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            // Items are matched by their shown title, so the string resource must match the menu
            // text exactly.
            if (item.getTitle().toString().equals(context.getString(title))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + context.getString(title));
    }

    private static ArrayList<DownloadItem> listed(WebBrowserDownloadsActivity screen) {
        ArrayList<DownloadItem> items = new ArrayList<>();
        // Sections are held as Object. Each one is a DownloadGroup whose items are flattened in
        // list order.
        for (Object group : screen.adapter.sections) items.addAll(((DownloadGroup) group).items);
        return items;
    }

    @Test
    public void confirmedDownloadsAreListedAndOneIsDeleted() throws Exception {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        WebBrowserFragment tab = openPage(browser, "http://example.com/files");
        DownloadListener pageDownloads = shadowOf(tab.webView).getDownloadListener();
        pageDownloads.onDownloadStart("ftp://example.com/x.zip", "agent", null, "application/zip", 5); // ignored
        shadowOf(Looper.getMainLooper()).idle();
        // The ignored address must not open the confirm dialog.
        assertNull(browser.getSupportFragmentManager().findFragmentByTag("DownloadConfirmDialogFragment"));
        for (String name : new String[] {"a.pdf", "b.zip"}) {
            pageDownloads.onDownloadStart("http://example.com/files/" + name, "agent", null, null, 10);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment confirm = browser.getSupportFragmentManager().findFragmentByTag("DownloadConfirmDialogFragment");
            confirm.getView().findViewById(R.id.btn_positive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        FinishedDownloads system = Shadow.extract(context.getSystemService(DownloadManager.class));
        // Both confirmed downloads were enqueued with the system.
        assertEquals(2, system.getRequestCount());

        tab.locationBar.menuButton.performClick();
        choose(R.string.downloads);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserDownloadsActivity.class.getName(), sent.getComponent().getClassName());
        // Robolectric only records the started intent. The screen is built from it by hand and
        // kept in the field so that reset can stop its polling.
        downloadsScreen = Robolectric.buildActivity(WebBrowserDownloadsActivity.class, sent).setup();
        WebBrowserDownloadsActivity screen = downloadsScreen.get();
        waitFor(() -> listed(screen).size() == 2);
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        // The list order is not fixed, so the pdf is picked by its file name.
        DownloadItem pdf = listed(screen).get(listed(screen).get(0).file.getName().equals("a.pdf") ? 0 : 1);
        assertEquals("http://example.com/files/a.pdf", pdf.url);
        // The parent directory may not exist in the test file system, so it is made first.
        pdf.file.getParentFile().mkdirs();
        assertTrue(pdf.file.createNewFile()); // the finished file is on the storage

        // its row menu deletes it: hidden at once with undo, removed from the system after the undo time
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the recycler has laid out its rows, and they can be searched by title.
        RecyclerView rows = screen.findViewById(R.id.rv_downloads);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals("a.pdf")) row = rows.getChildAt(i);
        }
        row.findViewById(R.id.iv_menu).performClick();
        choose(R.string.delete);
        // the list refresh and the removed message are posted separately from pool threads: wait for both
        waitFor(() -> listed(screen).size() == 1
                && screen.messageBar.titleView.getText().toString().contains("a.pdf"));
        assertEquals("b.zip", listed(screen).get(0).file.getName());
        assertTrue(screen.messageBar.titleView.getText().toString().contains("a.pdf"));
        // Deleting removes the request from the system only after the undo time. Advancing the
        // main looper by 5 seconds must pass that delay, or the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> system.getRequestCount() == 1);
        assertNull(system.getRequest(pdf.id));
    }

    @Test
    public void textZoomChosenInItsSheetIsStoredAndUsedByTheTab() {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        WebBrowserFragment tab = openPage(browser, "http://example.com/page");
        tab.locationBar.menuButton.performClick();
        choose(R.string.title_text_size);
        View sheet = tab.getChildFragmentManager().findFragmentByTag("ChangeTextSizeDialogFragment").getView();
        SeekBar bar = sheet.findViewById(io.bidmachine.R.id.seek_bar);
        TextView label = sheet.findViewById(R.id.tv_text_zoom);
        assertEquals("100%", label.getText().toString());
        // The label shows the clamped zoom, which is 50 for a progress of 30, and it equals the
        // progress above that floor.
        bar.setProgress(30); // below the least zoom
        assertEquals("50%", label.getText().toString());
        bar.setProgress(150);
        sheet.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).getInt("web_text_zoom", 0));
        assertEquals(150, tab.webView.getSettings().getTextZoom());

        // the sheet opens at the stored zoom, previews a change, and cancel puts the stored zoom back
        tab.locationBar.menuButton.performClick();
        choose(R.string.title_text_size);
        sheet = tab.getChildFragmentManager().findFragmentByTag("ChangeTextSizeDialogFragment").getView();
        bar = sheet.findViewById(io.bidmachine.R.id.seek_bar);
        assertEquals(150, bar.getProgress());
        // A change is previewed on the web view at once, before any button is pressed.
        bar.setProgress(80);
        assertEquals(80, tab.webView.getSettings().getTextZoom());
        // Cancel must put back 150, the zoom stored in preferences, not the previewed 80.
        sheet.findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, tab.webView.getSettings().getTextZoom());
    }
}
