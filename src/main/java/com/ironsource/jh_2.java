package com.ironsource;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import pairs.Pair2;

/**
 * The app's merged lambda (not ironSource code): names the recent-apps tabs from the page list,
 * whose pairs hold the title's string resource first.
 */
public final class jh_2 implements TabLayoutMediator.TabConfigurationStrategy {
    public final List tabs;

    public jh_2(List tabs) {
        this.tabs = tabs;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes the page list directly. The list needs one pair per tab, each with an
        // Integer string resource first.
        tab.setText((Integer) ((Pair2) tabs.get(position)).first);
    }
}
