/*
 * Click listener that opens the system Wi-Fi settings screen from a WifiSecurityMainActivity. The
 * switch holds only an empty case 0, so every type does the same thing.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;


public final class WifiSettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public WifiSettingsClickListener(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            case 0:
        }
        Context context = (WifiSecurityMainActivity) object;
        int mode = WifiSecurityMainActivity.ZERO;
        // Dereferencing the context here makes a null target fail with NullPointerException before
        // the intent is created.
        context.getClass();
        context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
