// Stands in for the AV engine SDK's cloud scan service: the verdicts come from the virus-pattern
// data the app keeps (table antivirus_pattern), matched by com.lorlebex.sdk.PatternEngine.
package app.ralvorio;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import antivirus2.AntivirusDatabase;

import app.db.AppInfoDao;
import app.storage.DbManager;

import com.lorlebex.sdk.PatternEngine;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.ThreatInfo;

import crypto.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * Connection checks and scan requests of the engine.
 */
public final class VerifyClient {
    public final Context context;
    public final int connectTimeout;
    public final int readTimeout;

    public VerifyClient(Context context, int connectTimeout, int readTimeout) {
        this.context = context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as offline, just like a missing ConnectivityManager.
        return info != null && info.isConnected();
    }

    /**
     * Scans the packages of the request and returns one verdict per package, each also cached in
     * table_appinfo. The url and the request text name what the engine's cloud would be asked;
     * the verdicts here come from the app's virus-pattern data.
     */
    public final ArrayList sendScan(String url, String request, List pkgInfos) throws Exception {
        // The pattern is loaded and parsed once per call and then used for every package.
        PatternEngine engine = PatternEngine.parse(loadPattern());
        AppInfoDao dao = (AppInfoDao) DbManager.getInstance(context).dao;
        ArrayList results = new ArrayList();
        for (Object item : pkgInfos) {
            // Every item must be a PkgInfo; any other type throws ClassCastException.
            ThreatInfo info = engine.scan((PkgInfo) item);
            // Each verdict is cached before the next scan, so an exception partway keeps earlier
            // verdicts stored but returns none of them.
            dao.saveAppInfo(info);
            results.add(info);
        }
        // One verdict per package, in request order; an empty request gives an empty list.
        return results;
    }

    /**
     * The stored virus pattern as text, or null when none has been downloaded yet.
     */
    public final String loadPattern() throws Exception {
        // Sorted by upgrade_time descending, so the newest stored pattern is read.
        Cursor cursor = AntivirusDatabase.getInstance(context).getReadableDatabase()
                .query("antivirus_pattern", null, null, null, null, null, "upgrade_time DESC");
        byte[] encrypted;
        try {
            // An empty table means no pattern yet, and the method returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            encrypted = cursor.getBlob(cursor.getColumnIndex("pattern"));
        } finally {
            // The finally block closes the cursor on the early return and on errors too.
            cursor.close();
        }
        // Stored the way UpdateVirusPatternTask writes it: DES with the pattern key.
        SecretKey key = CryptoUtils.createKey("PATTERN_KEY_PLACEHOLDER");
        // Without a key the result is null, the same as having no pattern.
        if (key == null) {
            return null;
        }
        // Plain "DES" uses the provider's default mode and padding; the writer must encrypt with
        // the same.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The text is decoded with the platform default charset, which is UTF-8 on Android.
        return new String(cipher.doFinal(encrypted));
    }
}
