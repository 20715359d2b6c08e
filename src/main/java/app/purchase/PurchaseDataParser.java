/*
 * Converts a server purchase record into a LicenseRecord. Server type 1 becomes a one-time
 * consumable license that is always active with zero timestamps. Server type 2 becomes a renewable
 * subscription whose active flag and begin and end times come from the JSON, and any other type
 * yields null. The constructor also derives a per-device key from android_id and a
 * StringCipher-derived string.
 */
package app.purchase;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.core2.BaseApplication;
import app.core2.Logger;
import app.core2.PrefsStore;
import app.crypto.StringCipher;
import app.license.LicenseRecord;
import app.servicestarter.AppUtils;
import app.servicestarter.ByteFormatter;

import com.facebook.appevents.a0_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseDataParser {
    public static final Logger LOG = new Logger(Logger.createTag(""));
    public static final String encryptionKey = StringCipher.decrypt(StringCipher.baseKey, "");
    public final Context context;
    public final PrefsStore profileLogger;
    public final String deviceKey;

    public PurchaseDataParser(BaseApplication application) {
        Context applicationContext = application.getApplicationContext();
        this.context = applicationContext;
        this.profileLogger = new PrefsStore("LicenseProfile");
        // Ensures AppUtils is initialized.
        Logger appUtilsLog = AppUtils.LOG;
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(ByteFormatter.orDefault(Settings.Secure.getString(applicationContext.getContentResolver(), "android_id"), ""));
        keyBuilder.append(encryptionKey);
        this.deviceKey = keyBuilder.toString();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds;
     * null, empty or unparsable input gives 0, so a missing date reads as the epoch.
     */
    public static long parseDate(String dateString) {
        if (dateString != null && !TextUtils.isEmpty(dateString)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                return simpleDateFormat.parse(dateString).getTime();
            } catch (ParseException e) {
                LOG.error("ParseException: ", e);
                return 0L;
            }
        }
        return 0L;
    }

    public final LicenseRecord parsePurchaseData(JSONObject json) throws JSONException {
        int serverType = json.getInt("type");
        int licenseType;
        // Server and license numbering are swapped: server 1 maps to license 2 and server 2 to
        // license 1, which the flags below rely on.
        if (serverType == 1) {
            licenseType = 2;
        } else if (serverType == 2) {
            licenseType = 1;
        } else {
            licenseType = 0;
        }
        if (licenseType == 0) {
            LOG.debug("Not pro license, return null as PurchaseData, json: " + json);
            return null;
        }
        String productId = json.optString("product_id");
        // optString gives an empty string for an absent key, so a record without product_id falls
        // back to subscription_product_id.
        if (TextUtils.isEmpty(productId)) {
            productId = json.optString("subscription_product_id");
        }
        LicenseRecord.Builder builder = new LicenseRecord.Builder();
        JSONObject licenseJson = new JSONObject();
        // The builder is given licenseJson as its json, and the timestamps are put straight into
        // that same object, which is what LicenseRecord receives at the end.
        builder.json = licenseJson;
        builder.putString("type", a0_2.d(licenseType));
        // One-time licenses are always active; a subscription needs purchase_state_valid, and
        // getBoolean throws JSONException if that key is absent.
        builder.putBoolean("is_active", licenseType != 1 || json.getBoolean("purchase_state_valid"));
        builder.putBoolean("is_consumable", licenseType == 2);
        builder.putBoolean("is_renewable", licenseType == 1);
        builder.putBoolean("is_in_auto_renewing", true);
        builder.putBoolean("is_in_free_trial", false);
        // For subscriptions, a missing end_date or begin_date throws JSONException, while a
        // malformed one becomes 0 without an exception.
        long expiresTimestamp = licenseType == 1 ? parseDate(json.getString("end_date")) : 0L;
        try {
            licenseJson.put("expires_timestamp", expiresTimestamp);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        long purchaseTimestamp = licenseType == 1 ? parseDate(json.getString("begin_date")) : 0L;
        try {
            licenseJson.put("purchase_timestamp", purchaseTimestamp);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        builder.putString("sku_id", productId);
        builder.putString("sku_group", "default");
        builder.putBoolean("is_paused", false);
        builder.putString("package_name", this.context.getPackageName());
        return new LicenseRecord(licenseJson);
    }
}
