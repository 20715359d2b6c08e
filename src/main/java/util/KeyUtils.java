package util;

import hash.HashUtils;

/**
 * Keys of the scan record cache.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    /** The MD5 in the form the scan records are stored under (see HashUtils.normalizeMd5). */
    public static String toLookupKey(String md5) {
        return HashUtils.normalizeMd5(md5);
    }
}
