package app.core2;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device id hashed (SHA-256, hex) so it can go to the billing service as an obfuscated
 * account id.
 */
public final class AccountIdHasher {

    private AccountIdHasher() {
    }

    public static String getHashedDeviceId(Context context) {
        String deviceId = DeviceIdProvider.getDeviceId(context);
        try {
            // SHA-256 gives 32 bytes, so the result is 64 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking and %02x keep two digits per byte: -1 becomes ff, and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is not available, the unhashed id is returned.
            return deviceId;
        }
    }
}
