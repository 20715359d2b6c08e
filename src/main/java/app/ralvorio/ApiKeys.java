/*
 * Holds three static helpers that share no state: one decrypts a Base64 AES string with a fixed
 * key, one shifts letters and digits forward by two, and one reads an API key string from the
 * app's manifest meta-data. ScanTask2 sends the getApiKey value as a request header when it
 * verifies.
 */
package app.ralvorio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.common.BaseUtils;

/**
 * describe：获取meta 中api key
 */
public final class ApiKeys extends BaseUtils {


    /**
     * Mode 2 is Cipher.DECRYPT_MODE and Base64 flag 0 is the default. Any failure in decoding or
     * decrypting prints the trace and returns null instead of throwing.
     */
    public static String decrypt(String str) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec("REPLACE_AES_KEY_".getBytes(), "AES");
            Cipher instance = Cipher.getInstance("AES");
            instance.init(2, secretKeySpec);
            return new String(instance.doFinal(Base64.decode(str, 0)));
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return null;
        }
    }

    public static String shiftCharacters() {
        String lowerCase = "11111111".toLowerCase();
        StringBuffer stringBuffer = new StringBuffer();
        int length = lowerCase.length();
        for (int i = 0; i < length; i++) {
            char charAt = lowerCase.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                // Letters rotate within a to z, so 'z' (122) becomes 'b'. A shifted letter can
                // never fall in the digit range, so the next check never shifts it again.
                charAt = (charAt + 2) > 122 ? (char) ((charAt + 2) - 26) : (char) (charAt + 2);
            }
            if (charAt >= '0' && charAt <= '9') {
                // Digits wrap the same way: '9' (57) becomes '1'. Any other character passes
                // through unchanged.
                charAt = (charAt + 2) > 57 ? (char) ((charAt + 2) - 10) : (char) (charAt + 2);
            }
            stringBuffer.append(charAt);
        }
        return stringBuffer.toString();
    }

    //获取MetaData中apiKey
    public static String getApiKey(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA. Without it metaData stays null, and an
            // absent key makes getString return null.
            return packageManager.getApplicationInfo(context.getPackageName(), 128).metaData.getString("com.lorlebex.ApiKey");
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to load meta-data, NameNotFound: ");
            sb.append(e.getMessage());
            Log.e("TL", sb.toString());
            return "";
        } catch (NullPointerException e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Failed to load meta-data, NullPointer: ");
            sb2.append(e2.getMessage());
            Log.e("TL", sb2.toString());
            return "";
        }
    }
}
