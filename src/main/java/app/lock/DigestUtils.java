/*
 * Hashes strings into a combined SHA-1 and MD5 hex digest, and checks a message against a stored
 * digest by recomputing that digest. The two verify methods run the same comparison.
 */
package app.lock;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core2.Logger;
import encoding.HashUtils;
import app.servicestarter.HexUtils;

public final class DigestUtils {
    public static final Logger log = Logger.forClass(DigestUtils.class);

    public static final String key = HashUtils.transform(HashUtils.secret, "40170E01BFEFE09D9443BC61FF711302");

    /**
     * Digests the string's bytes, encoded in the platform default charset, with SHA-1 and then
     * MD5. It returns the SHA-1 hex followed by the MD5 hex, and null input gives null.
     */
    public static String digest2(String src) {
        if (src == null) {
            return null;
        }
        // Holds the name of the algorithm being requested, so the log line reports which one was
        // missing.
        String algorithm = null;
        try {
            byte[] bytes = src.getBytes();
            algorithm = "SHA-1";
            byte[] sha1 = MessageDigest.getInstance(algorithm).digest(bytes);
            algorithm = "MD5";
            byte[] md5 = MessageDigest.getInstance(algorithm).digest(bytes);
            return HexUtils.toHex(sha1) + HexUtils.toHex(md5);
        } catch (NoSuchAlgorithmException ignored) {
            log.error("Failed to encode string because of missing algorithm: " + algorithm, null);
            return null;
        }
    }

    /**
     * Returns false when either argument is null or empty. Otherwise it recomputes the message's
     * digest and compares it with String.equals, so the match is exact and case-sensitive.
     */
    public static boolean verify(String message, String digest) {
        boolean result = false;
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(digest)) {
            result = digest.equals(digest2(message));
        }
        return result;
    }

    /**
     * Runs the same empty checks and exact comparison as verify.
     */
    public static boolean verifyDigest(String message, String oldcode) {
        boolean result = false;
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(oldcode)) {
            result = oldcode.equals(digest2(message));
        }
        return result;
    }
}
