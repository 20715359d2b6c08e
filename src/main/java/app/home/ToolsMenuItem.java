/*
 * Supplies the tools tab's page data: a title string read from resources on each call, plus
 * separate drawables for the normal and the active icon.
 */
package app.home;

import android.content.Context;

import fancybattery.clean.security.phonemaster.R;

import app.tabs.TabActivityDelegate;

public final class ToolsMenuItem implements TabActivityDelegate.TabPage {
    /**
     * Held only to reach resources when getTitle is called.
     */
    public final Context context;

    public ToolsMenuItem(Context context) {
        this.context = context;
    }

    @Override
    public final String getTitle() {
        return context.getResources().getString(R.string.tools);
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_vector_tools;
    }

    @Override
    public final int getActiveIconRes() {
        return R.drawable.ic_vector_tools_h;
    }
}
