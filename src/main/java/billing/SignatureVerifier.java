/*
 * Checks an RSA signature over signed data, using a Base64-encoded X.509 public key and
 * SHA1withRSA. Empty inputs and a signature that is not valid Base64 give false. A malformed key
 * spec raises IOException, and a missing algorithm raises RuntimeException.
 */
package billing;

import android.text.TextUtils;
import android.util.Base64;

import app.core2.Logger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static final Logger LOG = new Logger("Security");

    public static boolean verifySignature(String publicKeyBase64, String signedData, String sig) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKeyBase64)) {
            return false;
        }
        if (TextUtils.isEmpty(sig)) {
            return false;
        }
        PublicKey generatePublic;
        try {
            // Flag 0 is Base64.DEFAULT.
            byte[] bytes = Base64.decode(publicKeyBase64, 0);
            KeyFactory instance = KeyFactory.getInstance("RSA");
            generatePublic = instance.generatePublic(new X509EncodedKeySpec(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] decode;
        try {
            decode = Base64.decode(sig, 0);
        } catch (IllegalArgumentException e) {
            // A signature that cannot be decoded counts as a failed check, not an error.
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(generatePublic);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the signer
            // must have signed the same bytes.
            signature.update(signedData.getBytes());
            if (signature.verify(decode)) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            LOG.error(null, e);
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            LOG.error(null, e);
        }
        return false;
    }
}
