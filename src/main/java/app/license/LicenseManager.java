package app.license;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.core2.AppContext;
import app.core2.Logger;
import app.crypto.StringCipher;
import app.purchase.LicenseConfigStore;
import mo.LicenseStatusEvent;

/**
 * Keeps the verified license of each sku group (encrypted in the "license_config" preferences,
 * with the record it replaced) and answers whether the app is pro. A license only gets here
 * from a server-verified purchase; nothing else makes one.
 */
public final class LicenseManager {
    public static final Logger LOG = new Logger("LicenseManager");
    /**
     * Volatile, so the double-checked lock never hands out a partly built instance.
     */
    public static volatile LicenseManager instance;
    public final LicenseRefresher licenseController = new LicenseRefresher();

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The active record of the list, a one-time purchase before a subscription and the later
     * expiry first; null when none is active.
     */
    public static LicenseRecord selectActivePurchase(List purchases) {
        // A null list gives null, the same as a list with no active record.
        if (purchases == null) {
            return null;
        }
        LicenseRecord best = null;
        for (Object item : purchases) {
            // Every element must be a LicenseRecord, or this throws ClassCastException.
            LicenseRecord record = (LicenseRecord) item;
            if (record == null || !record.isActive()) {
                continue;
            }
            if (best == null) {
                best = record;
            } else if (record.getType() == 2 && best.getType() != 2) {
                best = record;
            } else if (record.getType() == best.getType()
                    && record.data.optLong("expires_timestamp") > best.data.optLong("expires_timestamp")) {
                best = record;
            }
        }
        return best;
    }

    public final boolean hasActiveLicense() {
        // Only the "default" sku group decides the pro state.
        return isProductActive("default");
    }

    public final boolean isProductActive(String skuGroup) {
        LicenseRecord record = loadPurchase(skuGroup);
        return record != null && record.isActive();
    }

    public final LicenseRecord loadPurchase(String skuGroup) {
        return parse(LicenseConfigStore.loadPurchaseData(skuGroup));
    }

    public final LicenseRecord loadPreviousPurchase(String skuGroup) {
        String stored = LicenseConfigStore.CONFIG.getString(AppContext.application, "previous_purchase_data_" + skuGroup, null);
        // The stored text is encrypted and is decrypted before parsing.
        return stored == null ? null : parse(StringCipher.decrypt(LicenseConfigStore.encryptionKey, stored));
    }

    /**
     * Stores the record (null clears it) and keeps the one it replaces as the previous record.
     * Returns true when the stored license changed; a change of pro state is posted as
     * LicenseStatusEvent.
     */
    public final boolean savePurchase(String skuGroup, LicenseRecord record) {
        LicenseRecord current = loadPurchase(skuGroup);
        // The pro state is read before writing, so a change can be detected afterwards.
        boolean wasActive = hasActiveLicense();
        String currentStored = LicenseConfigStore.CONFIG.getString(AppContext.application, "purchase_data_" + skuGroup, null);
        // The previous record is overwritten on every save, even an unchanged one. When nothing
        // was stored, it becomes null.
        LicenseConfigStore.CONFIG.putString(AppContext.application, "previous_purchase_data_" + skuGroup, currentStored);
        String newStored = record == null ? null : StringCipher.encrypt(LicenseConfigStore.encryptionKey, record.data.toString());
        LicenseConfigStore.CONFIG.putString(AppContext.application, "purchase_data_" + skuGroup, newStored);
        // Records are compared by their JSON text.
        boolean changed = current == null ? record != null : !current.equals(record);
        LOG.info("savePurchase, skuGroup: " + skuGroup + ", changed: " + changed);
        // Only a change of the "default" group's state posts the event. Saving another group never
        // does.
        if (wasActive != hasActiveLicense()) {
            EventBus.getDefault().post(new LicenseStatusEvent());
        }
        return changed;
    }

    public static LicenseRecord parse(String json) {
        // Null or empty text means no stored license.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new LicenseRecord(new JSONObject(json));
        } catch (JSONException e) {
            // Unparseable stored text is treated as no license.
            LOG.error("Stored license is not valid", e);
            return null;
        }
    }
}
