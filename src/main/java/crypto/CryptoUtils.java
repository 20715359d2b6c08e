package crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.core2.Logger;
import app.crypto.StringCipher;

/**
 * Encryption helpers: DES for the antivirus pattern blob (key made from a key string) and
 * string encryption for stored secrets such as the security answer.
 */
public final class CryptoUtils {
    public static final Logger LOG = Logger.create(CryptoUtils.class);
    public static final String PATTERN_KEY = "PATTERN_KEY_PLACEHOLDER";

    private CryptoUtils() {
    }

    /**
     * A DES key made from the key string; null when the key cannot be made.
     */
    public static SecretKey createKey(String keyText) {
        try {
            // DESKeySpec uses the first 8 bytes of the UTF-8 text and throws when there are fewer;
            // the catch below turns that into null.
            DESKeySpec spec = new DESKeySpec(keyText.getBytes(StandardCharsets.UTF_8));
            return SecretKeyFactory.getInstance("DES").generateSecret(spec);
        } catch (Exception e) {
            LOG.error("Failed to create key", e);
            return null;
        }
    }

    /**
     * Encrypts the bytes with DES under the pattern key; null on failure.
     */
    public static byte[] encrypt(byte[] data) {
        // The key is rebuilt on every call; when it cannot be made, the method returns null
        // instead of throwing.
        SecretKey key = createKey(PATTERN_KEY);
        if (key == null) {
            return null;
        }
        try {
            // Plain "DES" leaves mode and padding to the provider default, so decryption must use
            // the same transformation.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    public static String encrypt(String key, String plainText) {
        return StringCipher.encrypt(key, plainText);
    }

    /**
     * Returns null when the text was not encrypted with this key.
     */
    public static String decrypt(String key, String cipherText) {
        return StringCipher.decrypt(key, cipherText);
    }
}
