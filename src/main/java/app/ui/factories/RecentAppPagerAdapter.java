/*
 * Backs a ViewPager2 with a list of Pair2 entries. Each page's fragment is built by calling the
 * ResultCallback held as the entry's second element.
 */
package app.ui.factories;

import androidx.fragment.app.Fragment;

import pairs.Pair2;
import util.ResultCallback;

import fancy.lib.recentapp.ui.activity.RecentAppMainActivity;

import java.util.List;

public final class RecentAppPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final List items;

    public RecentAppPagerAdapter(RecentAppMainActivity parent, List items) {
        super(parent);
        this.items = items;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each item must be a Pair2 whose second element is a ResultCallback returning a Fragment;
        // otherwise the casts throw ClassCastException.
        Object mSupplier = ((Pair2) items.get(position)).second;
        return (Fragment) ((ResultCallback) mSupplier).get();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
