package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static fancy.lib.oblebex.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.browser2.TabController;
import app.browser2.TabPreferences;
import browsermodel.TabInfo;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import oblebex.WebBrowserFragment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The browser from the main screen: the edit-url screen opens what is typed in the current tab,
 * a web address as it is, other text as a search of the chosen engine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserOpenUrlTest {

    /**
     * This runs before and after each test, so no singleton keeps another test's application.
     */
    @Before
    @After
    public void tearDown() {
        BrowserTestSupport.resetSingletons();
    }

    /**
     * This opens edit-url with an empty url extra, types the text and sends the done action as the
     * keyboard would.
     */
    private static WebBrowserEditUrlActivity type(Context context, String text) {
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class,
                new Intent(context, WebBrowserEditUrlActivity.class).putExtra("url", "")).setup().get();
        edit.urlEditText.setText(text);
        edit.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(edit::isFinishing); // the url is stored before the screen closes
        return edit;
    }

    private static String currentUrl(Context context) {
        TabController tabs = TabController.getInstance(context);
        long current = TabPreferences.getCurrentTabId(context);
        TabInfo tab = tabs.findTab(current);
        // This is null while the current tab id has no stored tab.
        return tab == null ? null : tab.url;
    }

    @Test
    public void typedAddressOpensInTheCurrentTabAndOtherTextIsSearched() {
        Context context = RuntimeEnvironment.getApplication();
        Intent open = new Intent(context, WebBrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, open).setup().get();
        // the browser opens its first (blank) tab in the background
        waitFor(() -> TabController.getInstance(context).findTab(TabPreferences.getCurrentTabId(context)) != null);
        assertEquals(1, TabController.getInstance(context).getVisibleTabs().size());

        type(context, "  example.com/page ");
        assertEquals("http://example.com/page", currentUrl(context));
        ArrayList<TabInfo> tabs = TabController.getInstance(context).getVisibleTabs();
        int count = tabs.size();

        // apply writes to memory at once, so the next search already reads the new engine.
        context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).edit()
                .putString("search_engine", "DuckDuckGo").apply();
        type(context, "cheap flights");
        // The search terms are form-encoded, so the space becomes a plus sign.
        assertEquals("https://duckduckgo.com/?q=cheap+flights", currentUrl(context));
        // A search reuses the current tab, so the tab count is unchanged.
        assertEquals(count, TabController.getInstance(context).getVisibleTabs().size());
    }

    @Test
    public void addressBarOpensTheTypedPageInTheCurrentTabAndShowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        waitFor(() -> browser.getCurrentTabFragment() != null);
        // entering the browser clears its red dot on the main screen
        assertTrue(context.getSharedPreferences("secure_browser", 0).getBoolean("has_entered_secure_browser", false));
        WebBrowserFragment tab = browser.getCurrentTabFragment();
        tab.locationBar.urlContainer.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(WebBrowserEditUrlActivity.class.getName(), sent.intent.getComponent().getClassName());
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, sent.intent).setup().get();
        edit.urlEditText.setText("example.com/news");
        edit.urlEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(edit::isFinishing);

        // Robolectric does not return the result, so it is handed to the browser by hand.
        shadowOf(browser).receiveResult(sent.intent, shadowOf(edit).getResultCode(), null);
        // The tab loads the returned url after a post, so the test waits for the web view's url.
        waitFor(() -> "http://example.com/news".equals(tab.webView.getUrl()));
        // The page start is fired by hand, since the shadow web view does not call its client.
        shadowOf(tab.webView).getWebViewClient().onPageStarted(tab.webView, "http://example.com/news", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.com/news", tab.locationBar.titleView.getText().toString());
    }

    @Test
    public void cancelledFileChooserAnswersThePageWithNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        waitFor(() -> browser.getCurrentTabFragment() != null);
        WebBrowserFragment tab = browser.getCurrentTabFragment();
        // The reference starts with a marker other than null, so a null at the end shows that the
        // callback ran.
        AtomicReference<Object> answer = new AtomicReference<>("none");
        // FileChooserParams is abstract, so this is a minimal subclass accepting any type for a
        // single file.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
        // True means the browser took the request and will answer the callback itself.
        assertTrue(shadowOf(tab.webView).getWebChromeClient().onShowFileChooser(tab.webView, answer::set, params));
        ShadowActivity.IntentForResult sent = shadowOf(browser).getNextStartedActivityForResult();
        shadowOf(browser).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.get()); // the page's file input is answered, so it can ask again
    }
}
