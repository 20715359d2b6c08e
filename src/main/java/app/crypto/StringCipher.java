package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts data the app stores (AES with a key derived from the given key string, Base64 text).
 * An empty text stays empty.
 */
public final class StringCipher {
    public static final String baseKey = "";

    public static String encrypt(String key, String plainText) {
        // Null and empty both give "", and decrypt turns "" back into "".
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            byte[] bytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Encryption failures come out as an unchecked exception, while decrypt returns null
            // instead.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text was not made by encrypt with this key.
     */
    public static String decrypt(String key, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] bytes = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a different key or broken padding all end here as null.
            return null;
        }
    }

    public static SecretKeySpec secretKey(String key) throws Exception {
        // A null key is hashed the same as "". SHA-256 gives 32 bytes, and the first 16 become an
        // AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        byte[] keyBytes = new byte[16];
        System.arraycopy(digest, 0, keyBytes, 0, 16);
        return new SecretKeySpec(keyBytes, "AES");
    }
}
