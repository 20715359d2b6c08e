/*
 * Keeps the app manager's tab visuals and sort order in step with the tab bar. Selection state
 * shows as the custom view's alpha, either full or half. Reselecting a tab looks up the list
 * fragment at the tab's position, flips its ascending flag, reloads its apps and swaps the sort
 * icon to match.
 */
package app.appmanager.listener;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import app.appmanager.ui.AppListFragment;

import fancybattery.clean.security.phonemaster.R;

/**
 * Tab callbacks: selecting a tab brightens it, unselecting dims it, and reselecting flips
 * the sort order when the tab is reselected.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        public final AppManagerActivity activity;

        public TabSelectedListener(AppManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            // Tabs without a custom view are left alone here and in the other callbacks.
            if (customView != null) {
                customView.setAlpha(1.0f);
            }
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                customView.setAlpha(0.5f);
            }
        }

        // Tapping the selected tab again flips its sort order
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
            AppListFragment fragment = this.activity.tabAdapter.findFragmentByPosition(tab.getPosition());
            fragment.sortAscending = !fragment.sortAscending;
            // The reload runs after the flag is flipped, and the icon below is chosen from the
            // same flag: an ascending list turns descending and shows ic_vector_sort_desc.
            fragment.reloadApps();
            View customView = tab.getCustomView();
            if (customView != null) {
                ((ImageView) customView.findViewById(R.id.iv_sort)).setImageResource(fragment.sortAscending ? R.drawable.ic_vector_sort_asc : R.drawable.ic_vector_sort_desc);
            }
        }
    }
