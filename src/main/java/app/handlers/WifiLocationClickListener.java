/*
 * Click listener that either opens system location settings from a WifiSecurityMainActivity (type
 * 0) or, for any other type, reports menu action 2 from a LockingView and closes its title bar
 * popup. The target is typed as KeyEvent.Callback, which both Activity and View implement, so one
 * field can hold either kind.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class WifiLocationClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback target;

    public WifiLocationClickListener(KeyEvent.Callback interfaceC, int n) {
        this.type = n;
        this.target = interfaceC;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        KeyEvent.Callback interfaceC = this.target;
        switch (n) {
            default: {
                LockingView lockingView = (LockingView) interfaceC;
                // The callback is told about action 2 before the popup closes, and a null popup
                // skips only the dismissal.
                lockingView.callback.onMenuAction(2);
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            }
            case 0:
        }
        // Reached only for type 0.
        Context wifiSecurityMainActivity = (WifiSecurityMainActivity) interfaceC;
        int mode = WifiSecurityMainActivity.ZERO;
        wifiSecurityMainActivity.getClass();
        // The standard system action for the location source settings screen.
        wifiSecurityMainActivity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
