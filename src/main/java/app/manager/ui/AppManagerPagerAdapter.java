/*
 * Supplies the four pages of the app manager. Each page is an AppListFragment created with an
 * order type from 0 to 3, and only type 0 is sorted ascending. FragmentStateAdapter creates and
 * owns the fragments, so the lookup methods find live pages by scanning the activity's support
 * FragmentManager for AppListFragment instances and matching on orderType. refreshFragmentsDisplay
 * copies the host's loading state into each live page's adapter flag and loading view.
 */
package app.manager.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import app.appmanager.ui.AppListFragment;

import appmanager.AppManagerHost;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AppManagerPagerAdapter extends FragmentStateAdapter {

    public final FragmentManager fragmentManager;

    /**
     * Page i gets order type orderTypes[i], which is currently the identity mapping.
     */
    public static final int[] orderTypes = { 0, 1, 2, 3 };

    public AppManagerPagerAdapter(AppManagerActivity activity) {
        super(activity);
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public Fragment createFragment(int position) {
        int orderType = orderTypes[position];
        final boolean isSortAsc = orderType == 0;
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", orderType);
        args.putBoolean("is_sort_asc", isSortAsc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at 4 to match orderTypes; a larger count would index past the array in
        // createFragment.
        return 4;
    }

    public AppListFragment findFragmentByPosition(int position) {
        // A position outside 0 to 3 keeps -1, which matches only a fragment whose orderType is -1.
        // The result is null when that page hasn't been created or has been removed.
        int orderType = -1;
        if (position == 0) {
            orderType = 0;
        } else if (position == 1) {
            orderType = 1;
        } else if (position == 2) {
            orderType = 2;
        } else if (position == 3) {
            orderType = 3;
        }
        List<Fragment> fragmentList = this.fragmentManager.getFragments();
        for (Fragment item : fragmentList) {
            if (item instanceof AppListFragment) {
                AppListFragment appListFragment = (AppListFragment) item;
                if (appListFragment.orderType == orderType) {
                    return appListFragment;
                }
            }
        }
        return null;
    }

    public ArrayList getAllFragments() {
        // This can hold fewer than four fragments, because pages are created lazily.
        ArrayList fragments = new ArrayList();
        List<Fragment> fragmentList = this.fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof AppListFragment) {
                fragments.add((AppListFragment) fragment);
            }
        }
        return fragments;
    }

    public void refreshFragmentsDisplay() {
        List<AppListFragment> fragmentList = getAllFragments();
        for (AppListFragment fragment : fragmentList) {
            FragmentActivity activity = fragment.getActivity();
            // A detached fragment has a null activity and fails this check, so it is skipped like
            // one hosted by an activity that is not an AppManagerHost.
            if (!(activity instanceof AppManagerHost)) {
                continue;
            }
            boolean loading = ((AppManagerHost) activity).isLoading();
            final View loadingView = fragment.loadingView;
            // A page whose loadingView is still null is skipped, and its adapter flag is not
            // changed.
            if (loadingView == null) {
                continue;
            }
            // While the host is loading, the adapter's loading flag is set so the list does not
            // report itself empty.
            if (loading) {
                fragment.adapter.loading = true;
                loadingView.setVisibility(View.VISIBLE);
            } else {
                fragment.adapter.loading = false;
                loadingView.setVisibility(View.GONE);
            }
        }
    }

}
