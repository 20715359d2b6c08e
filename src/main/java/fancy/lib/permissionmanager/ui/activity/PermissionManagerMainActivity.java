/*
 * Hosts the permission manager's three tabs (apps, sensitive permissions, special access) in a
 * ViewPager2 linked to a TabLayout. The title bar changes with the page. The apps page gets a
 * search button and search listeners, and applySearchFilter feeds the keyword to the app list
 * fragment's adapter filter. Other pages get no buttons and drop back to view mode. Back first
 * leaves search mode before finishing, finish waits on an interstitial request, and the first
 * creation records in preferences that the manager was entered and when.
 */
package fancy.lib.permissionmanager.ui.activity;

import app.ui.listener2.ActionClickListener;

import ads3.AdMediationManager;
import ads3.AdHost;

import adtype.AdType;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;


import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import fancybattery.clean.security.phonemaster.R;

import app.common.InterstitialUtil;

import io.bidmachine.f0_2;

import java.util.ArrayList;
import java.util.List;

import permission.ui.listener.PermissionSearchListener;

import app.core2.Logger;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.permission.ui.PermissionAppListFragment;
import app.permission.ui.PermissionLabelListFragment;
import app.permission.ui.PermissionSpecialAccessFragment;

import app.recentapp.ui.MainPageClickListener;

import tabtitle.TabTitleStrategy;

/**
 * titleBar and viewPager are assigned in onCreate; the listeners declared below read them and so
 * only work after creation.
 */
public class PermissionManagerMainActivity extends AppBaseActivity<PermissionManagerAppPresenter> implements AdHost {
    public TitleBar titleBar;
    public ViewPager2 viewPager;
    public PagerAdapter pagerAdapter;

    public static final Logger logger = new Logger("PermissionManagerMainActivity");

    /**
     * Reacts to title-bar mode changes. Returning to View mode clears the search text and resets
     * the list with a null keyword, Search only logs, and any other mode finishes the activity. It
     * is installed on the title bar only when the apps page is selected.
     */
    public final TitleBar.TitleModeListener titleBarListener = new TitleBar.TitleModeListener() {
        @Override
        public void onTitleModeChanged(TitleBar.TitleMode mode) {
            if (mode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                applySearchFilter(PermissionManagerMainActivity.this, null);
            } else if (mode == TitleBar.TitleMode.Search) {
                logger.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * Takes the first PermissionAppListFragment the fragment manager currently holds and passes
     * the keyword to its adapter filter. If that fragment has not been created yet, the keyword is
     * dropped; a null keyword is what the View-mode reset sends.
     */
    public static void applySearchFilter(PermissionManagerMainActivity activity, String keyword) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        PermissionAppListFragment appListFragment = null;
        for (int i = 0, count = fragments.size(); i < count; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof PermissionAppListFragment) {
                appListFragment = (PermissionAppListFragment) fragment;
                break;
            }
        }
        if (appListFragment != null) {
            appListFragment.adapter.filter.filter(keyword);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_manager_main);

        // Same placement name that finish later requests.
        AdMediationManager.getInstance().notifyAdShown(AdType.Interstitial, "I_PermissionManager");

        TitleBar titleBar = (TitleBar) findViewById(io.bidmachine.R.id.title_bar);
        this.titleBar = titleBar;
        
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_permission_manager));
        configure.setBackClickListener(new MainPageClickListener(this, 2));
        configure.apply();

        this.viewPager = findViewById(R.id.vp_content);
        PagerAdapter pagerAdapter = new PagerAdapter(this);
        this.pagerAdapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        // pageChangeListener is a field initialized at construction, so it already exists here
        // although it is declared further down; onDestroy unregisters it.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // Titles must stay in the same order as the positions in PagerAdapter.createFragment, or
        // the tabs will be labelled with the wrong pages.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.apps));
        titles.add(getString(R.string.title_sensitive_permissions));
        titles.add(getString(R.string.text_permission_manager_special_access));
        new TabLayoutMediator(tabLayout, viewPager, true, new TabTitleStrategy(titles)).attach();


        // intercept back key
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In search mode, back only switches to view mode instead of leaving; otherwise it
                // goes through finish and its interstitial request.
                if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    finish();
                }
            }
        });

        // Only a fresh start writes the entered flag and the last entry time, not a recreation
        // after a configuration change, so rotating the screen does not move the timestamp.
        if (savedInstanceState == null) {
            SharedPreferences prefs = getSharedPreferences("permission_manager", 0);
            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_permission_manager", true);
                editor.apply();
            }
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences lastEntryPrefs = getSharedPreferences("permission_manager", 0);
            SharedPreferences.Editor lastEntryEditor = lastEntryPrefs == null ? null : lastEntryPrefs.edit();
            if (lastEntryEditor != null) {
                lastEntryEditor.putLong("permission_manager_last_entry_time", currentTimeMillis);
                lastEntryEditor.apply();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy so the pager stops calling back into an activity that
        // is being destroyed.
        viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroy();
    }

    @Override
    public final void finish() {
        InterstitialUtil.requestInterstitial(this, "I_PermissionManager",
                new InterstitialUtil.InterstitialCallback() {
            @Override
            public void onShown(Activity activity, String placementName) {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Page 0 (apps) is the only page with search: it gets a search button plus the search,
            // click and mode listeners, all reinstalled each time the page is selected.
            if (position == 0) {
                ArrayList<TitleBar.TitleButtonInfo> titleBarItems = new ArrayList<>();
                titleBarItems.add(new TitleBar.TitleButtonInfo(new TitleBar.ButtonIcon(R.drawable.th_ic_vector_search),
                        new TitleBar.ButtonText(R.string.search), new f0_2(PermissionManagerMainActivity.this, 4)));

                TitleBar.Configure configure = titleBar.getConfigure();
                // This local is the title bar held by configure, and it hides the activity field
                // for the rest of this branch.
                TitleBar titleBar = configure.titleBar;
                titleBar.rightButtons = titleBarItems;
                titleBar.searchListener = new PermissionSearchListener(PermissionManagerMainActivity.this);
                titleBar.searchClickListener = new ActionClickListener(PermissionManagerMainActivity.this, 1);
                titleBar.titleModeListener = titleBarListener;
                configure.apply();
            } else {
                // Other pages clear the buttons and force View mode, so a search left open on the
                // apps page does not carry over.
                ArrayList<TitleBar.TitleButtonInfo> titleBarItems = new ArrayList<>();
                TitleBar.Configure configure = titleBar.getConfigure();
                configure.titleBar.rightButtons = titleBarItems;
                configure.apply();
                titleBar.setTitleMode(TitleBar.TitleMode.View);
            }
        }
    };

    /**
     * Builds the three pages by position. FragmentStateAdapter creates them on demand, which is
     * why applySearchFilter may find no app list fragment yet.
     */
    public static final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final Fragment createFragment(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new PermissionAppListFragment();
            } else if (position == 1) {
                fragment = new PermissionLabelListFragment();
            } else if (position == 2) {
                fragment = new PermissionSpecialAccessFragment();
            } else {
                // Out-of-range positions fall back to the app list; with getItemCount returning 3,
                // the pager does not request them.
                fragment = new PermissionAppListFragment();
            }
            return fragment;
        }

        @Override
        public final int getItemCount() {
            return 3;
        }
    }
}
