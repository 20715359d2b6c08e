/*
 * Open helper for the Wi-Fi security database; it registers WifiSecurityDbCallback so the table
 * exists. INSTANCE is a volatile shared slot that callers fill.
 */
package app.wifi.security;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class WifiSecurityDatabase extends SQLiteOpenHelperBase {

    public static volatile WifiSecurityDatabase INSTANCE = null;

    public WifiSecurityDatabase(Context context, String dbName, int dbVersion) {
        super(context, dbName, dbVersion);
    }

    @Override
    public void registerCallbacks() {
        addCallback(new WifiSecurityDbCallback());
    }

}
