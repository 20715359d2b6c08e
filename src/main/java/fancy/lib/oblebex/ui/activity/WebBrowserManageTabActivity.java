/*
 * Shows the open browser tabs as a grid and lets the user add, select or close them. The bound
 * presenter pushes the tab list and the selected id through showSearchResults, which diffs the
 * grid, keeps the title count and the close-all button in step, and on first load scrolls to the
 * selected tab before revealing the list. A chosen or added tab ends the screen with RESULT_OK.
 * Closing one tab or all tabs shows a message with undo, and closing all is first confirmed
 * through CloseAllTabsDialog.
 */
package fancy.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdsProvider;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.TabAdapter;

import app.presenter.binding.PresenterBindingAnnotation;

import browsermodel.TabInfo;

import com.applovin.impl.ge_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import zenvetec.SearchView;
import zenvetec.SyncView;

import app.dialog.HostDialogFragment;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import app.callback.ClickActionHandler;
import app.callback.CloseAllTabsHandler;
import app.callback.FinishClickListener;
import app.callback.ScrollToPositionRunnable;
import app.callback.TitleBarClickListener;
import app.callback.ToolbarClickHandler;
import app.callback.WebBrowserManageTabHolder;
import app.callback.WebBrowserTabAction;

import app.servicestarter.AppUtils;

@PresenterBindingAnnotation(WebBrowserManageTabPresenter.class)
public class WebBrowserManageTabActivity extends WebBrowserBaseActivity<SyncView> implements SearchView, AdsProvider {

    /**
     * Used as the "no animation" resource, 0, in overridePendingTransition.
     */
    public static final int NO_ANIM = 0;
    public TitleBar titleBar;
    public TabAdapter tabAdapter;

    public TitleBar.ButtonItem closeAllItem;
    public ThinkRecyclerView tabsRecyclerView;
    public GridLayoutManager gridLayoutManager;

    public View emptyView;
    public BrowserMessageBar messageBar;

    @Override
    public final void finish() {
        super.finish();
        // The screen leaves by sliding down, the reverse of the slide-up entry set in onCreate.
        overridePendingTransition(NO_ANIM, R.anim.slide_down_out);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridLayoutManager != null) {
            // The column count is one per 200 dp of the screen's larger side, but never below 2.
            // Examples: 411 dp gives 411 / 200 = 2 columns; 960 dp gives 4.
            int maxWidthDp = (int) AppUtils.getScreenMaxDp(this);
            int spanSize = Math.max(2, maxWidthDp / 200);
            gridLayoutManager.setSpanCount(spanSize);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Slides in from below with no exit animation for the screen underneath. This is set
        // before super.onCreate so it applies even if the base class finishes at once.
        overridePendingTransition(R.anim.slide_up_in, NO_ANIM);
        super.onCreate(savedInstanceState);
        // When the base activity is already finishing, the layout and adapter are never built.
        if (this.isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_web_browser_manage_tab);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_browser));
        titleBar = findViewById(io.bidmachine.R.id.title_bar);

        ArrayList<TitleBar.ButtonItem> titleActions = new ArrayList<>();
        titleActions.add(new TitleBar.ButtonItem(
                new TitleBar.IconResource(R.drawable.ic_vector_browser_add_tab),
                new TitleBar.TextResource(R.string.add_new_tab),
                new TitleBarClickListener(this)));

        closeAllItem = new TitleBar.ButtonItem(
                new TitleBar.IconResource(R.drawable.ic_vector_browser_close_all_tabs),
                new TitleBar.TextResource(R.string.close_all_tabs),
                new CloseAllTabsHandler(this));
        // Close-all starts hidden, and showSearchResults shows it only while at least one tab
        // exists.
        closeAllItem.hidden = true;
        titleActions.add(closeAllItem);

        TitleBar.Configure configureTitleBar = titleBar.getConfigure();
        titleBar.titleElevation = 0.0f;
        titleBar.titleColor = ContextCompat.getColor(this, R.color.browser_search_text);
        configureTitleBar.setBackClickListener(new FinishClickListener(this));
        titleBar.subtitleColor = ContextCompat.getColor(this, R.color.browser_search_text);
        titleBar.backgroundColor = ContextCompat.getColor(this, R.color.bg_browser);
        titleBar.buttonItems = titleActions;
        // 230 out of 255 is the same roughly 90% opacity as 0xE6 on the downloads screen.
        titleBar.backgroundAlpha = 230;
        configureTitleBar.apply();

        tabsRecyclerView = findViewById(R.id.rv_tabs);
        int maxWidthDp = (int) AppUtils.getScreenMaxDp(this);
        // The same column rule as in onConfigurationChanged, so the grid starts with the count it
        // would get after a rotation.
        int tabGroupSize = Math.max(2, maxWidthDp / 200);
        gridLayoutManager = new GridLayoutManager(this, tabGroupSize);
        tabsRecyclerView.setLayoutManager(gridLayoutManager);
        tabAdapter = new TabAdapter(this);
        // Taps and closes on tab cards reach the activity through WebBrowserManageTabHolder.
        tabAdapter.tabActionListener = new WebBrowserManageTabHolder(this);
        tabsRecyclerView.setAdapter(tabAdapter);

        emptyView = findViewById(R.id.ll_empty_tabs);
        messageBar = findViewById(R.id.message_bar);
    }

    @Override
    public final void showSearchResults(ArrayList<TabInfo> tabs, long selectedId) {
        // A first update is any update that finds the adapter empty, which includes the next one
        // after every tab was closed. The grid is hidden until it has been scrolled to the
        // selected tab, so the user does not see it jump.
        boolean firstUpdate = tabAdapter.tabs.size() == 0;
        if (firstUpdate) {
            tabsRecyclerView.setVisibility(View.INVISIBLE);
        }

        ArrayList<TabInfo> adapterTabs = tabAdapter.tabs;
        // The diff reads adapterTabs before clear and addAll change that same list. Passing the
        // old and new selected ids lets the callback mark cards whose selection changed, not only
        // added or removed tabs.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new TabAdapter.TabDiffCallback(
                adapterTabs, tabs, tabAdapter.selectedTabId, selectedId));
        adapterTabs.clear();
        adapterTabs.addAll(tabs);
        tabAdapter.selectedTabId = selectedId;
        diff.dispatchUpdatesTo(new AdapterListUpdateCallback(tabAdapter));

        int tabsCount = tabs.size();
        emptyView.setVisibility(tabsCount == 0 ? View.VISIBLE : View.GONE);
        // Changing hidden alone does nothing visible; the configure.apply() below redraws the
        // buttons along with the new title.
        closeAllItem.hidden = tabsCount == 0;
        TitleBar.Configure configure = titleBar.getConfigure();
        // The title is the plural form of the tab count, for example "3 tabs".
        configure.setTitleText(getResources().getQuantityString(R.plurals.tabs_count, tabsCount, tabsCount));
        configure.apply();

        if (firstUpdate) {
            // On the first load, scroll to the selected tab before showing the list
            int selectedIndex = -1;
            // Finds the position of the tab whose id equals selectedId; it stays -1 when no tab
            // matches.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).id == selectedId) {
                    selectedIndex = i;
                    break;
                }
            }
            // A found index is always below tabsCount, so this only tests for a match. The scroll
            // is posted so it runs after the grid has laid out the new items. With no match, or
            // with no tabs at all, the grid is shown at once.
            if (selectedIndex >= 0 && selectedIndex < tabsCount) {
                tabsRecyclerView.post(new ScrollToPositionRunnable(this, selectedIndex));
            } else {
                tabsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** A tab was chosen or added: the browser shows it. */
    @Override
    public final void onSearchStarted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onSearchResultCount(int resultCount) {
        // Shown after several tabs close at once; resultCount fills the plural message and undo is
        // handled by ge_2.
        messageBar.show(getResources().getQuantityString(R.plurals.msg_browser_tabs_closed, resultCount, resultCount), null, getString(R.string.undo), new ge_2(this));
    }

    @Override
    public final void onSearchItemSelected(TabInfo selectedTab) {
        // The closed tab's display title goes into the message; undo is handled by
        // WebBrowserTabAction.
        messageBar.show(getString(R.string.msg_browser_tab_closed, selectedTab.getDisplayTitle(this)), null, getString(R.string.undo),
                new WebBrowserTabAction(this));
    }

    /**
     * A bottom-sheet style confirmation hosted by this activity. Cancel is handled by
     * ClickActionHandler and the close button by ToolbarClickHandler, each with mode 0.
     */
    public static class CloseAllTabsDialog extends HostDialogFragment.ActivityHostDialogFragment<WebBrowserManageTabActivity> {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sheet_browser_confirm, container, false);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.close_all_tabs);

            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(R.string.msg_browser_confirm_close_all_tabs);

            TextView btnNegative = view.findViewById(R.id.btn_negative);
            btnNegative.setText(io.bidmachine.R.string.cancel);
            btnNegative.setOnClickListener(new ClickActionHandler(this, 0));

            TextView btnPositive = view.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.close);
            btnPositive.setOnClickListener(new ToolbarClickHandler(this, 0));
            return view;
        }
    }
}
