/*
 * Sets the network-access icon of a WifiSecurityMainActivity from a scan result passed as the
 * argument. The switch has only an empty case 0, so every type takes the same path, and the target
 * and argument must be a WifiSecurityMainActivity and a ScanNameStatus.
 */
package app.handlers;


import app.wifi.ScanNameStatus;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class ActivityDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ActivityDispatchRunnable(int n, Object object, Object object2) {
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
            case 0:
        }
        WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        ScanNameStatus scanNameStatus = (ScanNameStatus) object2;
        // Status 0, the value WifiResultRunnable treats as no risk, passes true as the last
        // argument; any other status passes false.
        WifiSecurityMainActivity.setSecurityStateIcon(wifiSecurityMainActivity.netAccessIcon, false, scanNameStatus.status == 0);
    }
}
