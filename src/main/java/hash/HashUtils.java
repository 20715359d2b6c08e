package hash;

import android.text.TextUtils;

import java.util.Locale;

/**
 * MD5 strings.
 */
public final class HashUtils {

    /**
     * The MD5 in the form the scan records keep, upper-case without spaces; null or empty gives
     * null.
     */
    public static String normalizeMd5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        // A blank string passes the emptiness check and trims to empty, not null. Locale.US keeps
        // the case mapping independent of the device locale.
        return md5.trim().toUpperCase(Locale.US);
    }
}
