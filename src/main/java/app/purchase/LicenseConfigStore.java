/*
 * Loads purchase data saved per SKU in the "license_config" preferences and decrypts it with a key
 * made of the device's android_id followed by a suffix produced by StringCipher at class load.
 */
package app.purchase;

import android.provider.Settings;

import app.core2.AppContext;
import app.core2.BaseApplication;
import app.core2.PrefsStore;
import app.crypto.StringCipher;
import app.servicestarter.ByteFormatter;

public final class LicenseConfigStore {
    public static final PrefsStore CONFIG = new PrefsStore("license_config");
    public static final String encryptionKey;

    static {
        String keySuffix = StringCipher.decrypt(StringCipher.baseKey, "");
        encryptionKey = ByteFormatter.orDefault(Settings.Secure.getString(AppContext.application.getContentResolver(), "android_id"), "") + keySuffix;
    }

    public static String loadPurchaseData(String sku) {
        BaseApplication application = AppContext.application;
        String key = "purchase_data_" + sku;
        String string = CONFIG.getString(application, key, null);
        // A missing entry returns null without decryption; the preference key is "purchase_data_"
        // plus the SKU.
        if (string != null) {
            return StringCipher.decrypt(encryptionKey, string);
        }
        return null;
    }
}
