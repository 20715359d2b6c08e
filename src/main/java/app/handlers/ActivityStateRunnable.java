package app.handlers;

import android.hardware.SensorEventListener;

import com.applovin.impl.f0_2;
import com.inmobi.media.J0;
import com.inmobi.media.S0;
import com.inmobi.media.p8_2;

import app.wifi.ScanNameStatus;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Runnable that dispatches on type; the casts assume each type gets its matching target and
 * argument.
 */
public final class ActivityStateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ActivityStateRunnable(int n, Object object, Object object2) {
        this.type = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.type;
        Object object = this.target;
        Object object2 = this.argument;
        switch (n) {
            default: {
                J0.a((p8_2) object, (S0) object2);
                return;
            }
            case 1: {
                f0_2.b((f0_2) object, (SensorEventListener) object2);
                return;
            }
            // Type 0 sets the SSL strip icon; a status of 0 is passed to the icon update as true.
            case 0:
        }
        WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        ScanNameStatus scanNameStatus = (ScanNameStatus) object2;
        WifiSecurityMainActivity.updateResultIcon(wifiSecurityMainActivity.sslStripIcon, false, scanNameStatus.status == 0);
    }
}
