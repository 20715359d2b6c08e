/*
 * Handler for TitleBar.h_2 whose c callback starts WifiSecurityWhiteListActivity from the
 * WifiSecurityMainActivity it was given.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;


public final class WhiteListClickListener
implements TitleBar.h_2 {
    public final Object target;

    public WhiteListClickListener(Object object) {
        this.target = object;
    }

    @Override
    public void c(View view) {
        // The target is kept as Object and cast on each call, so any other class fails here with
        // ClassCastException at click time.
        Context wifiSecurityMainActivity = (WifiSecurityMainActivity) this.target;
        int mode = WifiSecurityMainActivity.ZERO;
        Intent intent = new Intent(wifiSecurityMainActivity, WifiSecurityWhiteListActivity.class);
        wifiSecurityMainActivity.startActivity(intent);
    }
}
