/*
 * Routes a click by type, either to a TitleBar.MenuItemHandler's showMenu with the clicked view or
 * to finishing an AlvaVelMainActivity.
 */
package app.ui.widget;

import android.view.View;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.alvavel.ui.activity.AlvaVelMainActivity;

public final class TitleBarClickListener implements View.OnClickListener {
    // 0: forwards the click to a menu handler, 1: closes the similar photo screen
    public final int type;
    /**
     * Either a TitleBar.MenuItemHandler or an AlvaVelMainActivity, set by the matching
     * constructor, so the cast in onClick agrees with type.
     */
    public final Object target;

    public TitleBarClickListener(TitleBar.MenuItemHandler handler, TitleBar.MenuItem menuItem, int index) {
        this.type = 0;
        this.target = handler;
    }

    public TitleBarClickListener(AlvaVelMainActivity activity) {
        this.type = 1;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                TitleBar.MenuItemHandler handler = (TitleBar.MenuItemHandler) target;
                Logger logger = TitleBar.LOGGER;
                // The clicked view is passed on; TitleBarMenuPopup uses it as the drop-down
                // anchor.
                handler.showMenu(view);
                return;
            }
            default: {
                AlvaVelMainActivity activity = (AlvaVelMainActivity) target;
                activity.finish();
                return;
            }
        }
    }
}
