package io.bidmachine.ads.networks.gam_dynamic;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Search button of the notification cleaner settings: the title bar turns into a search field.
 */
public final class t_2 implements TitleBar.ButtonClickListener {
    public final TelsaRaSettingsActivity activity;

    public t_2(TelsaRaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Changes only the title bar's mode; this handler runs no search itself.
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
