/*
 * Click handler for a title bar menu entry. A disabled item ignores the click; otherwise the open
 * menu popup is dismissed and cleared, and then the item's own listener runs.
 */
package app.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarMenuClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final TitleBar.ButtonItem item;

    public TitleBarMenuClickListener(TitleBar titleBar, TitleBar.ButtonItem menuItem, int i) {
        this.titleBar = titleBar;
        this.item = menuItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger logger = TitleBar.LOG;
        TitleBar.ButtonItem menuItem = this.item;
        if (!menuItem.disabled) {
            TitleBar titleBar = this.titleBar;
            PopupWindow popupWindow = titleBar.menuPopup;
            // The popup is closed and cleared before the item's action runs, so a popup that the
            // action opens is not the one dismissed here.
            if (popupWindow != null) {
                popupWindow.dismiss();
                titleBar.menuPopup = null;
            }
            TitleBar.ButtonClickListener listener = menuItem.clickListener;
            // An item with no listener only closes the menu.
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }
}
