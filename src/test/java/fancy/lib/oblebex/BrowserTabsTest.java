package fancy.lib.oblebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static fancy.lib.oblebex.BrowserTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowActivity;

import com.welvelix.common.ui.view.TitleBar;

import app.browser2.TabController;
import app.browser2.TabPreferences;
import app.callback.ItemComparator;
import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import fancybattery.clean.security.phonemaster.R;
import oblebex.WebBrowserFragment;

/**
 * Tabs: the manage-tab screen, opened by the browser's tabs button, adds a new tab (which becomes the
 * current one) and switches back to another (the browser shows it); it lists the tabs, closes one with its close button, and closes all after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTabsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing before each test as well covers singletons left by other test classes.
        reset();
    }

    @After
    public void reset() {
        BrowserTestSupport.resetSingletons();
    }

    private int tabCount() {
        return TabController.getInstance(context).getVisibleTabs().size();
    }

    /**
     * This opens the manager directly and waits until its adapter, loaded off the main thread,
     * holds the expected number of tabs.
     */
    private WebBrowserManageTabActivity manage(int expected) {
        WebBrowserManageTabActivity tabs = Robolectric.buildActivity(WebBrowserManageTabActivity.class,
                new Intent(context, WebBrowserManageTabActivity.class)).setup().get();
        waitFor(() -> tabs.tabAdapter.tabs.size() == expected);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** The browser's tabs button opens the manager; what it chooses comes back to the browser. */
    private WebBrowserManageTabActivity fromTabsButton(WebBrowserActivity browser, Consumer<WebBrowserManageTabActivity> choose) {
        // The tabs button starts the manager for a result. Robolectric neither runs that activity
        // nor returns its result, so both are done by hand below.
        browser.getCurrentTabFragment().bottomBar.tabCountView.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(browser).getNextStartedActivityForResult();
        WebBrowserManageTabActivity tabs = Robolectric.buildActivity(WebBrowserManageTabActivity.class, sent.intent).setup().get();
        waitFor(() -> !tabs.tabAdapter.tabs.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        choose.accept(tabs);
        // The chosen action finishes the manager. The test waits for that before reading its
        // result code.
        waitFor(tabs::isFinishing);
        shadowOf(browser).receiveResult(sent.intent, shadowOf(tabs).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void addsSwitchesClosesAndClosesAllTabs() {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(context, WebBrowserActivity.class)).setup().get();
        waitFor(() -> browser.getCurrentTabFragment() != null);
        long first = TabPreferences.getCurrentTabId(context);

        WebBrowserManageTabActivity tabs = fromTabsButton(browser, shown -> {
            assertEquals(first, shown.tabAdapter.selectedTabId);
            ((TitleBar.ButtonItem) shown.titleBar.buttonItems.get(0)).clickListener.onClick(null); // "add new tab"
        });
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        // The new tab is stored off the main thread, so the wait covers both the count and the
        // browser's current tab.
        waitFor(() -> tabCount() == 2 && browser.currentTabId != first);
        long second = TabPreferences.getCurrentTabId(context);
        assertEquals(second, browser.getCurrentTabFragment().tabId);

        // switch: a tap on the first tab's card shows it again in the browser, the other hidden
        fromTabsButton(browser, shown -> {
            RecyclerView list = shown.findViewById(R.id.rv_tabs);
            // Adapter order is not fixed, so the first tab's position is looked up by its id.
            list.findViewHolderForAdapterPosition(shown.tabAdapter.tabs.get(0).id == first ? 0 : 1).itemView.performClick();
        });
        waitFor(() -> browser.currentTabId == first);
        assertEquals(first, TabPreferences.getCurrentTabId(context));
        assertFalse(browser.getCurrentTabFragment().isHidden());
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag(WebBrowserActivity.TAB_TAG_PREFIX + second).isHidden());

        tabs = manage(2);
        assertEquals(first, tabs.tabAdapter.selectedTabId);
        RecyclerView list = tabs.findViewById(R.id.rv_tabs);
        int firstRow = tabs.tabAdapter.tabs.get(0).id == first ? 0 : 1;
        list.findViewHolderForAdapterPosition(firstRow).itemView.findViewById(R.id.iv_close).performClick();
        // This is an effectively final copy for the lambdas, since tabs is reassigned above.
        WebBrowserManageTabActivity shown = tabs;
        waitFor(() -> shown.tabAdapter.tabs.size() == 1);
        assertEquals(second, tabs.tabAdapter.tabs.get(0).id);

        tabs.closeAllItem.clickListener.onClick(null); // "close all tabs"
        shadowOf(Looper.getMainLooper()).idle();
        // Close all only takes effect after this dialog is confirmed.
        Fragment confirm = tabs.getSupportFragmentManager().findFragmentByTag("CloseAllTabsConfirmDialogFragment");
        confirm.getView().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> shown.tabAdapter.tabs.isEmpty());
        assertEquals(View.VISIBLE, tabs.emptyView.getVisibility());
    }

    @Test
    public void tabUnusedForAMonthComesFirstForPurging() {
        WebBrowserFragment old = new WebBrowserFragment();
        WebBrowserFragment recent = new WebBrowserFragment();
        old.lastActiveTime = 1000L;
        // The 30L keeps the product in long arithmetic: 30 * 24 * 60 * 60 * 1000 = 2,592,000,000,
        // which would overflow an int.
        recent.lastActiveTime = old.lastActiveTime + 30L * 24 * 60 * 60 * 1000;
        // The list starts newest first, so the sort has to move the older tab to the front.
        ArrayList<WebBrowserFragment> tabs = new ArrayList<>(Arrays.asList(recent, old));
        tabs.sort(new ItemComparator(0));
        assertSame(old, tabs.get(0));
    }
}
