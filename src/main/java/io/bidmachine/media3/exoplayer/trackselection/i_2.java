package io.bidmachine.media3.exoplayer.trackselection;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * The app's merged lambda (not BidMachine code): tab set-up of the app manager's sort tabs. The
 * tabs get their custom title views from the activity right after the mediator is attached, so
 * nothing is set here.
 */
public final class i_2 implements TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
    }
}
