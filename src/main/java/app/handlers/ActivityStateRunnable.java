/*
 * Sets the SSL strip icon of a WifiSecurityMainActivity from one ScanNameStatus result. The type
 * has no effect because the switch has only an empty case 0, so a wrong target or argument class
 * fails at the casts.
 */
package app.handlers;



import app.wifi.ScanNameStatus;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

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
            case 0:
        }
        WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        ScanNameStatus scanNameStatus = (ScanNameStatus) object2;
        // A status of 0 (counted as no risk by WifiResultRunnable) gives true for the last
        // argument, and any other status gives false.
        WifiSecurityMainActivity.setSecurityStateIcon(wifiSecurityMainActivity.sslStripIcon, false, scanNameStatus.status == 0);
    }
}
