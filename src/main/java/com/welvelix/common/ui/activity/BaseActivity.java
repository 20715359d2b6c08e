/*
 * Base activity that hides the title bar and sets the screen orientation. When a subclass supplies
 * a tab configuration, it also builds a ViewPager2 with a TabLayout of custom tab views. The
 * resulting TabActivityDelegate is kept in tabController. The lifecycle overrides use it to tell
 * the current tab's fragment when it becomes active or inactive, and to save the current tab tag
 * and position across recreation. Subclasses without tabs leave getTabConfig returning null and
 * set their own content.
 */
package com.welvelix.common.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.widget.TitleBarItemView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.activity.ThinkActivity;

import app.ui4.ActivityHelper;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;

import tabs.BaseFragment;
import tabs.TabActivityDelegate;
import tabs.TouchBlockingListener;

import androidx.core.content.ContextCompat;

public abstract class BaseActivity extends ThinkActivity {

    /**
     * Null unless getTabConfig returned a configuration, which is why every lifecycle override
     * checks it first.
     */
    public TabActivityDelegate tabController;
    public final ActivityHelper activityHelper = new ActivityHelper();

    /**
     * Subclasses override this to enable tabs. The null default makes onCreate stop right after
     * the orientation setup.
     */
    public TabActivityDelegate.TabConfig2 getTabConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is attached, so this comes before
        // super.onCreate and any setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Tablets, and phones on API 26 exactly, keep an unspecified orientation. Every other
        // phone is locked to portrait.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        TabActivityDelegate.TabConfig2 tabConfig = getTabConfig();
        if (tabConfig == null) {
            return;
        }
        // The new delegate's fields are filled in a fixed order: content view, pager, adapter, tab
        // layout, then pages and tab views. Each step reads what the previous one set.
        TabActivityDelegate delegate = new TabActivityDelegate(this, tabConfig);
        tabController = delegate;
        delegate.tabItems = new ArrayList<>();
        TabActivityDelegate.TabConfig config = delegate.config;
        int contentLayoutResId = config.getContentLayoutResId();
        AppCompatActivity activity = delegate.activity;
        activity.setContentView(contentLayoutResId);
        delegate.viewPager = (ViewPager2) activity.findViewById(config.getViewPagerResId());
        // When swipe is disabled, user input is turned off on the pager. The inverse of the same
        // flag is also given to TabLayoutMediator as its third argument below.
        delegate.viewPager.setUserInputEnabled(!config.isSwipeDisabled());
        if (config.isSwipeDisabled()) {
            delegate.viewPager.setOnTouchListener(new TouchBlockingListener());
        }
        delegate.viewPager.setOffscreenPageLimit(config.getOffscreenPageLimit());
        TabActivityDelegate.TabPagerAdapter pagerAdapter = new TabActivityDelegate.TabPagerAdapter(activity);
        delegate.adapter = pagerAdapter;
        delegate.viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) activity.findViewById(config.getTabLayoutResId());
        delegate.tabLayout = tabLayout;

        // Let the tab views draw outside their own bounds
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // Child 0 of a TabLayout is the strip that holds the tab views. Clipping is turned off on
        // it and on each tab view it contains at this point.
        tabStrip.setClipChildren(false);
        tabStrip.setClipToPadding(false);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabViewGroup = (ViewGroup) tabStrip.getChildAt(i);
            tabViewGroup.setClipToPadding(false);
            tabViewGroup.setClipChildren(false);
        }
        if (!config.showIndicator()) {
            // A zero height hides the selection indicator without removing it, so the indicator
            // color set below has no visible effect.
            delegate.tabLayout.setSelectedTabIndicatorHeight(0);
        }
        // The configuration strategy is empty because each tab's content is supplied as a custom
        // view further down.
        new TabLayoutMediator(delegate.tabLayout, delegate.viewPager, !config.isSwipeDisabled(), (tab, position) -> { }).attach();
        delegate.tabLayout.addOnTabSelectedListener(delegate.tabSelectedListener);
        int tabBackgroundColor = config.getTabBackgroundColor();
        // A configured color wins. With the NO_COLOR sentinel, the theme's tab background is
        // applied only if the layout gave the TabLayout no background.
        if (tabBackgroundColor != TabActivityDelegate.NO_COLOR) {
            delegate.tabLayout.setBackgroundColor(tabBackgroundColor);
        } else if (delegate.tabLayout.getBackground() == null) {
            int color = ContextCompat.getColor(activity, R.color.th_tab_bg);
            delegate.tabLayout.setBackgroundColor(color);
        }
        delegate.tabLayout.setSelectedTabIndicatorColor(config.getIndicatorColor());
        // Restores the values written by onSaveInstanceState under the same keys. On a fresh start
        // the delegate keeps its own initial values.
        if (savedInstanceState != null) {
            delegate.currentTabTag = savedInstanceState.getString("current_tab_tag");
            delegate.currentTabPosition = savedInstanceState.getInt("current_tab_position");
        }
        // Captured after restoring, so a saved position takes priority over the default tab chosen
        // below.
        int savedPosition = delegate.currentTabPosition;
        // tabItems and the adapter's pages are appended in the same order, so index i refers to
        // the same tab in both.
        for (TabActivityDelegate.TabInfo tabInfo : config.getTabInfos()) {
            String tag = tabInfo.tag;
            TabActivityDelegate.TabItem tabItem = tabInfo.tabItem;
            Class fragmentClass = tabInfo.fragmentClass;
            delegate.tabItems.add(tabItem);
            TabActivityDelegate.TabPagerAdapter adapter = delegate.adapter;
            adapter.pages.add(new TabActivityDelegate.TabPagerAdapter.PageInfo(tag, fragmentClass));
        }
        // A single change notification after all pages are added lets the pager pick up every page
        // at once.
        delegate.adapter.notifyDataSetChanged();

        int tabCount = delegate.tabLayout.getTabCount();
        // Each tab gets a TitleBarItemView inflated from th_tab, and a null tab is skipped.
        // tabItems.get(i) assumes there is at least one item per tab.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = delegate.tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TitleBarItemView tabView = new TitleBarItemView(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.th_tab, tabView);
            tabView.iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
            tabView.iconView = view.findViewById(io.bidmachine.R.id.icon_view);
            tabView.titleText = (TextView) view.findViewById(R.id.tv_title);
            tabView.badgeView = view.findViewById(R.id.v_red_dot);
            TextView bubbleTextView = (TextView) view.findViewById(R.id.tv_bubble);
            TextView redDotTextView = (TextView) view.findViewById(R.id.tv_red_dot_text);
            tabView.topEndContainer = (FrameLayout) view.findViewById(R.id.top_end_container);
            tabView.customIconContainer = (FrameLayout) view.findViewById(R.id.fl_custom_icon_view_container);
            // Hiding uses GONE, so a hidden icon or title takes no space in the tab.
            if (!config.isIconVisible()) {
                tabView.iconView.setVisibility(View.GONE);
            }
            TabActivityDelegate.TabItem tabItem = (TabActivityDelegate.TabItem) delegate.tabItems.get(i);
            if (!config.isTitleVisible()) {
                tabView.titleText.setVisibility(View.GONE);
            } else {
                tabView.setTitleText(tabItem.getTitle());
            }
            // The tab at currentTabPosition starts with the selected icon and color, and every
            // other tab with the unselected ones. For example, with position 1 among three tabs,
            // only the middle tab is colored as selected.
            if (delegate.currentTabPosition == i) {
                tabView.setIcon(tabItem.getSelectedIcon());
                int selectedColor = config.getSelectedColor();
                tabView.setIconColorFilter(selectedColor);
                tabView.setTitleTextColor(selectedColor);
            } else {
                tabView.setIcon(((TabActivityDelegate.TabItem) delegate.tabItems.get(i)).getUnselectedIcon());
                int unselectedColor = config.getUnselectedColor();
                tabView.setIconColorFilter(unselectedColor);
                tabView.setTitleTextColor(unselectedColor);
            }
            tab.setCustomView(tabView);
        }
        // A negative position means nothing was restored, so the configured default tab is
        // selected. An out-of-range index yields a null tab and nothing is selected.
        int selectPosition = savedPosition < 0 ? config.getDefaultTabPosition() : savedPosition;
        TabLayout.Tab selectTab = delegate.tabLayout.getTabAt(selectPosition);
        if (selectTab != null) {
            selectTab.select();
        }
    }

    @Override
    public void onPause() {
        // The fragment is told it is inactive before the activity pauses. onResume mirrors this by
        // notifying only after super.onResume.
        TabActivityDelegate tabController = this.tabController;
        if (tabController != null) {
            TabActivityDelegate.LOG.debug("==> onDeActive");
            // getFragment may return null for the current tag, so the notification is guarded.
            BaseFragment fragment = tabController.adapter.getFragment(tabController.currentTabTag);
            if (fragment != null) {
                fragment.onInactive();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TabActivityDelegate tabController = this.tabController;
        if (tabController != null) {
            TabActivityDelegate.LOG.debug("==> onActive");
            BaseFragment fragment = tabController.adapter.getFragment(tabController.currentTabTag);
            if (fragment != null) {
                fragment.onActive();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TabActivityDelegate tabController = this.tabController;
        if (tabController != null) {
            // These keys must match the ones read back in onCreate.
            outState.putString("current_tab_tag", tabController.currentTabTag);
            outState.putInt("current_tab_position", tabController.currentTabPosition);
        }
        super.onSaveInstanceState(outState);
    }
}
