/*
 * Runnable with two jobs. Type 0 sets a WifiSecurityMainActivity's auth state icon from a
 * ScanNameStatus. Any other type runs a wrapped Runnable only while the object behind a
 * WeakReference is still present and not reported unavailable.
 */
package app.handlers;


import app.common.IsUnavailableFunction;
import app.common.UnwrapReferenceFunction;
import app.wifi.ScanNameStatus;
import fancy.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import java.lang.ref.WeakReference;
import java.util.Optional;

public final class WhiteListRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public WhiteListRunnable(int n, Object object, Object object2) {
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
                // UnwrapReferenceFunction gets the referent, and IsUnavailableFunction tests it.
                // If the referent is gone, the first map returns null, which empties the Optional,
                // and orElse gives TRUE, so the task is skipped. The wrapped runnable runs only
                // when the chain yields FALSE.
                WeakReference reference = (WeakReference) object;
                Runnable runnable = (Runnable) object2;
                // An absent reference counts as unavailable, so the task is skipped.
                if (!(Boolean) Optional.ofNullable(reference).map(new UnwrapReferenceFunction()).map(new IsUnavailableFunction()).orElse(Boolean.TRUE)) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 0:
        }
        // Reached only for type 0.
        WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) object;
        ScanNameStatus scanNameStatus = (ScanNameStatus) object2;
        // Status 0, the no-risk value in WifiResultRunnable, passes true; other statuses pass
        // false.
        WifiSecurityMainActivity.setSecurityStateIcon(wifiSecurityMainActivity.authStateIcon, false, scanNameStatus.status == 0);
    }
}
