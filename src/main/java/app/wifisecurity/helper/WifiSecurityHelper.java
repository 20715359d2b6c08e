package app.wifisecurity.helper;

import android.content.Context;

import app.core2.Logger;

/**
 * Shared state of the Wi-Fi security checks: the application context and the log.
 */
public final class WifiSecurityHelper {
    public static final Logger logger = Logger.forClass(WifiSecurityHelper.class);

    public final Context context;

    public WifiSecurityHelper(Context context) {
        // Only the application context is kept, so no activity is held past its life.
        this.context = context.getApplicationContext();
    }
}
