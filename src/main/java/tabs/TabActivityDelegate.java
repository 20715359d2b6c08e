package tabs;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.core2.Logger;
import app.ui.widget.TitleBarItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a tabbed activity: a ViewPager2 of fragments under a TabLayout whose tabs show an icon and
 * title (TitleBarItemView), coloured selected or unselected. Set up by BaseActivity from its
 * TabConfig.
 */
public final class TabActivityDelegate {
    public static final Logger LOG = new Logger("TabActivityDelegate");
    /** A tab colour of NO_COLOR keeps the layout's own background. */
    public static final int NO_COLOR = 0;

    /** What the tabbed activity shows. */
    public interface TabConfig {
        int getContentLayoutResId();

        int getViewPagerResId();

        int getTabLayoutResId();

        boolean isSwipeDisabled();

        int getOffscreenPageLimit();

        boolean showIndicator();

        int getTabBackgroundColor();

        int getIndicatorColor();

        List<TabInfo> getTabInfos();

        boolean isIconVisible();

        boolean isTitleVisible();

        int getSelectedColor();

        int getUnselectedColor();

        int getDefaultTabPosition();
    }

    /** The tab config an activity returns from getTabConfig. */
    public interface TabConfig2 extends TabConfig {
    }

    /** A tab's look. */
    public interface TabItem {
        String getTitle();

        Drawable getSelectedIcon();

        Drawable getUnselectedIcon();
    }

    /** One tab: its tag, look and page fragment class. */
    public static final class TabInfo {
        public final String tag;
        public final TabItem tabItem;
        /**
         * Needs an accessible no-argument constructor, because createFragment builds the page by
         * reflection.
         */
        public final Class fragmentClass;

        public TabInfo(String tag, TabItem tabItem, Class fragmentClass) {
            this.tag = tag;
            this.tabItem = tabItem;
            this.fragmentClass = fragmentClass;
        }
    }

    /** Makes the page fragments from their classes and finds them again by tag. */
    public static final class TabPagerAdapter extends FragmentStateAdapter {
        public static final class PageInfo {
            public final String tag;
            public final Class fragmentClass;

            public PageInfo(String tag, Class fragmentClass) {
                this.tag = tag;
                this.fragmentClass = fragmentClass;
            }
        }

        public final ArrayList<PageInfo> pages = new ArrayList<>();
        /**
         * Indexed by page position. It holds null where ViewPager2 has not created that page yet,
         * and may be shorter than pages.
         */
        private final ArrayList<Fragment> created = new ArrayList<>();

        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            PageInfo page = pages.get(position);
            Fragment fragment;
            try {
                // A page class that cannot be built ends in an IllegalStateException instead of a
                // blank page.
                fragment = (Fragment) page.fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create tab fragment " + page.fragmentClass, e);
            }
            // Pads with nulls so set() works when pages are made out of order, e.g. page 2 before
            // page 1.
            while (created.size() <= position) {
                created.add(null);
            }
            // A recreated page replaces the earlier instance at its position.
            created.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        /** The page fragment of the tab, or null when it was not made yet. */
        public BaseFragment getFragment(String tag) {
            // Bounded by both lists, since created can lag behind pages.
            for (int i = 0; i < pages.size() && i < created.size(); i++) {
                // Tags must be non-null. A page that is not a BaseFragment is never returned, even
                // when its tag matches.
                if (pages.get(i).tag.equals(tag) && created.get(i) instanceof BaseFragment) {
                    return (BaseFragment) created.get(i);
                }
            }
            return null;
        }
    }

    public final AppCompatActivity activity;
    public final TabConfig config;
    public ArrayList tabItems;
    public ViewPager2 viewPager;
    public TabPagerAdapter adapter;
    public TabLayout tabLayout;
    public String currentTabTag;
    /**
     * -1 until the first tab is selected.
     */
    public int currentTabPosition = -1;

    /** Recolours the tabs and tells the pages which one is shown. */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            currentTabPosition = position;
            // An out-of-range position keeps the previous tag, so that tab's page would get
            // onActive.
            if (position >= 0 && position < adapter.pages.size()) {
                currentTabTag = adapter.pages.get(position).tag;
            }
            // The tab is recoloured before its page is told.
            paint(tab, true);
            // A page not yet created gets no onActive call.
            BaseFragment fragment = adapter.getFragment(currentTabTag);
            if (fragment != null) {
                fragment.onActive();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // The old tab is recoloured even when its page does not exist.
            paint(tab, false);
            int position = tab.getPosition();
            if (position >= 0 && position < adapter.pages.size()) {
                BaseFragment fragment = adapter.getFragment(adapter.pages.get(position).tag);
                if (fragment != null) {
                    fragment.onInactive();
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public TabActivityDelegate(AppCompatActivity activity, TabConfig config) {
        this.activity = activity;
        this.config = config;
    }

    private void paint(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        int position = tab.getPosition();
        // Only TitleBarItemView custom views are painted. tabItems must hold TabItems in tab
        // order, because the tab position indexes it.
        if (!(view instanceof TitleBarItemView) || tabItems == null || position < 0 || position >= tabItems.size()) {
            return;
        }
        TitleBarItemView itemView = (TitleBarItemView) view;
        TabItem item = (TabItem) tabItems.get(position);
        // One colour tints both the icon and the title.
        int color = selected ? config.getSelectedColor() : config.getUnselectedColor();
        itemView.setIcon(selected ? item.getSelectedIcon() : item.getUnselectedIcon());
        itemView.setIconColorFilter(color);
        itemView.setTitleTextColor(color);
    }
}
