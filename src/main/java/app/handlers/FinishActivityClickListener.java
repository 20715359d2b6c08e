/*
 * Click listener that closes the WifiSecurityMainActivity it was built with.
 */
package app.handlers;

import android.view.View;

import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    /**
     * Held for the lifetime of the listener and finished on every click.
     */
    public final WifiSecurityMainActivity activity;

    public FinishActivityClickListener(WifiSecurityMainActivity wifiSecurityMainActivity) {
        this.activity = wifiSecurityMainActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = WifiSecurityMainActivity.ZERO;
        activity.finish();
    }
}
