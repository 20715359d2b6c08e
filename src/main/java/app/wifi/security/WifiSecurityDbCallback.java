/*
 * Creates the wifi_security_scan table, which has a unique, non-null SSID and integer flags
 * defaulting to 0. Upgrades are left empty, so version changes keep the existing schema.
 */
package app.wifi.security;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class WifiSecurityDbCallback extends SQLiteOpenHelperBase.BaseDatabaseCallback {

    @Override
    public void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_security_scan` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, IS_RISK INTEGER DEFAULT 0, IS_IN_WHITE_LIST INTEGER DEFAULT 0, RISK_INFO TEXT, SSID TEXT NOT NULL UNIQUE);");
    }
}
