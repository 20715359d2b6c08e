package fancy.battery.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import app.home.HomeFragment;
import app.home.HomeMenuEntry;
import app.home.ToolsFragment;
import app.home.ToolsMenuItem;
import app.presenter.binding.PresenterBindingAnnotation;
import app.servicestarter.ByteFormatter;
import app.tabs.TabActivityDelegate;
import app.view.contract2.ScanResultView;

import fancy.battery.ui.presenter.MainPresenter;
import fancy.lib.main.ui.activity.AboutActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.activity.AppShareActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;
import fancy.lib.main.ui.activity.PrivacyActivity;
import fancy.lib.main.ui.activity.SettingsActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * The main screen: a Home tab and a Tools tab at the bottom, each showing its fragment, and the
 * navigation drawer that the home title bar's menu button opens. Launch routing, tips, ads and the
 * exit reminder come from BaseMainActivity.
 */
@PresenterBindingAnnotation(MainPresenter.class)
public class MainActivity extends BaseMainActivity<MainPresenter> implements ScanResultView {
    /**
     * Indexed like tabPages: 0 is Home and 1 is Tools. The tags also find restored fragments after
     * recreation.
     */
    public static final String[] TAB_TAGS = {"home", "tools"};

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public final ArrayList<TabActivityDelegate.TabPage> tabPages = new ArrayList<>();
    public final ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Stays -1 until the first selectTab. onSaveInstanceState then saves the real index.
     */
    public int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        tabPages.add(new HomeMenuEntry(this));
        tabPages.add(new ToolsMenuItem(this));
        LinearLayout tabBar = findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabPages.size(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.view_main_tab, tabBar, false);
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText(tabPages.get(i).getTitle());
            final int index = i;
            // index is a fresh final per iteration, so each tab selects itself.
            tabView.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tabView);
            tabViews.add(tabView);
        }

        findViewById(R.id.tv_nav_settings).setOnClickListener(v -> openFromDrawer(SettingsActivity.class));
        // The share text tells the size the last junk clean freed.
        findViewById(R.id.tv_nav_share).setOnClickListener(v -> openFromDrawer(new Intent(this, AppShareActivity.class)
                .putExtra("clean_junk_size", ByteFormatter.formatSize(1,
                        getSharedPreferences("junk_clean", MODE_PRIVATE).getLong("last_clean_junk_size", 0)))));
        findViewById(R.id.tv_nav_privacy).setOnClickListener(v -> openFromDrawer(PrivacyActivity.class));
        findViewById(R.id.tv_nav_about).setOnClickListener(v -> openFromDrawer(AboutActivity.class));
        findViewById(R.id.tv_nav_upgrade).setOnClickListener(v -> {
            drawerLayout.closeDrawer(navigationView, true);
            AppLicenseUpgradeActivity.start(this, "Drawer");
        });

        // After recreation the fragments come back under their tags, and selectTab shows them
        // instead of adding a second copy.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("current_tab", 0));

        // The Tools tab keeps its red dot until the tools page has been entered once.
        SharedPreferences preferences = getSharedPreferences("main", MODE_PRIVATE);
        setToolkitTabVisible(preferences == null || !preferences.getBoolean("has_entered_toolkit_fragment", false));
    }

    public final void openFromDrawer(Class<?> activityClass) {
        openFromDrawer(new Intent(this, activityClass));
    }

    public final void openFromDrawer(Intent intent) {
        // The drawer is closed first so it is shut when the user comes back.
        drawerLayout.closeDrawer(navigationView, true);
        startActivity(intent);
    }

    /**
     * Shows the page of the given tab, creating its fragment the first time, and marks the tab
     * active. Entering the Tools page refreshes its ad area.
     */
    public final void selectTab(int index) {
        // An out-of-range index, such as -1 or a stale saved value, falls back to Home.
        if (index < 0 || index >= tabPages.size()) {
            index = 0;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // Only tag 0 gets HomeFragment. Any other tag gets a ToolsFragment.
                    fragment = i == 0 ? new HomeFragment() : new ToolsFragment();
                    transaction.add(R.id.fl_main_content, fragment, TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        // Runs the transaction now, so the findFragmentByTag call below sees a fragment added just
        // above.
        fragmentManager.executePendingTransactions();
        currentTab = index;

        int activeColor = ContextCompat.getColor(this, R.color.main_tab_active);
        int normalColor = ContextCompat.getColor(this, R.color.main_tab_normal);
        for (int i = 0; i < tabViews.size(); i++) {
            View tabView = tabViews.get(i);
            TabActivityDelegate.TabPage page = tabPages.get(i);
            boolean active = i == index;
            ((ImageView) tabView.findViewById(R.id.iv_tab_icon)).setImageResource(active ? page.getActiveIconRes() : page.getIconRes());
            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setTextColor(active ? activeColor : normalColor);
        }

        if (index == 1) {
            Fragment tools = fragmentManager.findFragmentByTag(TAB_TAGS[1]);
            // Refreshes only once the fragment has its view. Otherwise the refresh is skipped.
            if (tools instanceof ToolsFragment && tools.getView() != null) {
                ((ToolsFragment) tools).refreshAd();
            }
        }
    }

    /**
     * Shows or hides the red dot on the Tools tab.
     */
    public final void setToolkitTabVisible(boolean visible) {
        // The Tools tab view only exists once onCreate has built the tabs.
        if (tabViews.size() > 1) {
            tabViews.get(1).findViewById(R.id.v_tab_red_dot).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * The license was upgraded: the drawer no longer offers the upgrade.
     */
    @Override
    public final void showEmpty() {
        findViewById(R.id.tv_nav_upgrade).setVisibility(View.GONE);
    }

    /**
     * The license went back to free: the drawer offers the upgrade again.
     */
    @Override
    public final void showContent() {
        findViewById(R.id.tv_nav_upgrade).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back by selectTab in onCreate. A value of -1 there falls back to Home.
        outState.putInt("current_tab", currentTab);
        super.onSaveInstanceState(outState);
    }
}
