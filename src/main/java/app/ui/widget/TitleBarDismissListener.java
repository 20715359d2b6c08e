/*
 * Popup dismiss handler bound to a title bar; dismissing the popup changes no state of the title
 * bar.
 */
package app.ui.widget;

import android.widget.PopupWindow;

import app.core2.Logger;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarDismissListener implements PopupWindow.OnDismissListener {
    public final TitleBar titleBar;

    public TitleBarDismissListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        Logger logger = TitleBar.LOG;
        titleBar.getClass();
    }
}
