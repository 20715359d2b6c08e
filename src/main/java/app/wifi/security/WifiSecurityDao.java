/*
 * Reads and writes Wi-Fi scan results, one row per SSID, in the wifi_security_scan table through
 * the helper from BaseDatabaseManager. isSsidStored lets a caller choose between insert and
 * update, because SSID is UNIQUE in the schema and a second insert for the same SSID fails.
 * Booleans are stored as 1 or 0 and read back with != 0. getWhiteList returns whitelisted rows,
 * newest scan first.
 */
package app.wifi.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.wifi.WifiScanInfo;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

import java.util.ArrayList;

public final class WifiSecurityDao extends BaseDatabaseManager {

    public WifiSecurityDao(Context context, SQLiteOpenHelperBase database) {
        super(context, database);
    }

    /**
     * Returns true when at least one row has this exact SSID.
     */
    public boolean isSsidStored(String ssid) {
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("wifi_security_scan", null, "SSID=?", new String[]{ssid}, null, null, null);
        final int columnIndexSsid = cursor.getColumnIndex("SSID");
        final int columnIndexTimestamp = cursor.getColumnIndex("timestamp");
        final int columnWhiteList = cursor.getColumnIndex("IS_IN_WHITE_LIST");
        final int columnRisk = cursor.getColumnIndex("IS_RISK");
        final int columnRickInfo = cursor.getColumnIndex("RISK_INFO");
        //noinspection TryFinallyCanBeTryWithResources
        try {
            // The null check guards moveToFirst, so a null cursor reads as "not stored".
            return cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty list, never null, when nothing is whitelisted.
     */
    public ArrayList getWhiteList() {
        ArrayList<WifiScanInfo> wifiScanInfoList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        // The text argument "1" matches the INTEGER column because SQLite applies the column's
        // integer affinity before comparing.
        Cursor cursor = sqLiteDatabase.query("wifi_security_scan", null, "IS_IN_WHITE_LIST=?", new String[]{"1"}, null, null, "timestamp DESC");
        final int columnIndexSsid = cursor.getColumnIndex("SSID");
        final int columnIndexTimestamp = cursor.getColumnIndex("timestamp");
        final int columnWhiteList = cursor.getColumnIndex("IS_IN_WHITE_LIST");
        final int columnRisk = cursor.getColumnIndex("IS_RISK");
        final int columnRickInfo = cursor.getColumnIndex("RISK_INFO");
        //noinspection TryFinallyCanBeTryWithResources
        try {
            if (cursor.moveToFirst()) {
                do {
                    wifiScanInfoList.add(new WifiScanInfo(
                            cursor.getInt(columnWhiteList) != 0,
                            cursor.getString(columnIndexSsid),
                            cursor.getLong(columnIndexTimestamp),
                            cursor.getInt(columnRisk) != 0,
                            cursor.getString(columnRickInfo)
                    ));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return wifiScanInfoList;
    }

    /**
     * A duplicate SSID breaks the UNIQUE constraint, and SQLiteDatabase.insert reports that by
     * returning -1 rather than throwing.
     */
    public void insert(WifiScanInfo wifiScanInfo) {
        ContentValues values = new ContentValues();
        values.put("SSID", wifiScanInfo.ssid);
        values.put("timestamp", wifiScanInfo.lastScanTime);
        values.put("IS_IN_WHITE_LIST", wifiScanInfo.inWhiteList ? 1 : 0);
        values.put("IS_RISK", wifiScanInfo.risk ? 1 : 0);
        values.put("RISK_INFO", wifiScanInfo.riskInfo);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        sqLiteDatabase.insert("wifi_security_scan", null, values);
    }

    /**
     * Rewrites every column of the row whose SSID matches. An SSID that is not stored matches zero
     * rows, and nothing is inserted.
     */
    public void update(WifiScanInfo wifiScanInfo) {
        ContentValues values = new ContentValues();
        final String[] whereArgs = new String[]{wifiScanInfo.ssid};
        values.put("SSID", whereArgs[0]);
        values.put("timestamp", wifiScanInfo.lastScanTime);
        values.put("IS_IN_WHITE_LIST", wifiScanInfo.inWhiteList ? 1 : 0);
        values.put("IS_RISK", wifiScanInfo.risk ? 1 : 0);
        values.put("RISK_INFO", wifiScanInfo.riskInfo);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        sqLiteDatabase.update("wifi_security_scan", values, "SSID=?", whereArgs);
    }
}
