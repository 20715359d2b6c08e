/*
 * Ad helpers: an uppercase MD5 hex digest of the device's Settings.Secure android id, and a
 * four-hour freshness check on elapsedRealtime timestamps.
 */
package ads3;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import app.ads2.AdmobLogger;
import app.core2.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AdsUtils {
    public static final Logger logger = new Logger("AdsUtils");

    public static String getAndroidIdHash(Context context) {
        String hashString;
        hashString = Settings.Secure.getString(context.getContentResolver(), "android_id");
        AdmobLogger.logConcat("android_id:", hashString, logger);
        try {
            // A null id makes getBytes throw NullPointerException, which the catch does not
            // handle; getBytes uses the platform default charset.
            byte[] hash = MessageDigest.getInstance("MD5").digest(hashString.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Two-digit hex, keeping leading zeros
                hexString.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            // For byte 0x0A, 0x0A | 0x100 is 0x10a, and characters 1 to 3 of "10a" give "0a".
            hashString = hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            return null;
        }
        return hashString;
    }

    public static boolean isWithinFourHours(long elapsedRealtimeMillis) {
        // 4 × 3,600,000 is 14,400,000 ms; a timestamp later than now gives a negative difference
        // and counts as within.
        return SystemClock.elapsedRealtime() - elapsedRealtimeMillis < 3600000 * 4;
    }
}
