/*
 * Describes the home tab for the tab host. Its title is read from string resources through the
 * stored context on each call, and it has separate icons for the normal and active states.
 */
package app.home;

import android.content.Context;

import app.tabs.TabActivityDelegate;
import fancybattery.clean.security.phonemaster.R;

public final class HomeMenuEntry implements TabActivityDelegate.TabPage {
    public final Context context;

    public HomeMenuEntry(Context context) {
        this.context = context;
    }

    @Override
    public final String getTitle() {
        return this.context.getResources().getString(R.string.home_page);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_vector_home;
    }

    @Override
    public final int getActiveIconRes() {
        return R.drawable.ic_vector_home_h;
    }
}
