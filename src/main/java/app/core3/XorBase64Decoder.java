/*
 * Turns an encoded string back into text: Base64-decode it, XOR each byte with KEY, a constant and
 * the byte's index, then read the bytes as UTF-8. Empty input, a null context and an encoding
 * failure each yield null.
 */
package app.core3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import app.core2.Logger;

public final class XorBase64Decoder {
    public static final byte[] KEY = {};
    public static final Logger log = Logger.forClass(XorBase64Decoder.class);

    public static String decode(final Context context, final String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        final byte[] decode = Base64.decode(s, 3);
        if (context == null || decode == null) {
            return null;
        }
        final byte[] array = new byte[decode.length];
        // Each byte is XORed with the repeating key, 0x12 and its own index.
        for (int i = 0; i < decode.length; ++i) {
            final byte[] key = XorBase64Decoder.KEY;
            array[i] = (byte)(key[i % key.length] ^ (byte)(0x12 ^ i) ^ decode[i]);
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            return new String(array, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
            XorBase64Decoder.log.error(null, ex);
            return null;
        }
    }
}
