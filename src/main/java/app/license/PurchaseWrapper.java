package app.license;

import com.android.billingclient.api.Purchase;

/**
 * A Play purchase with the license type of its product (1 subscription, 2 one-time).
 */
public final class PurchaseWrapper {
    public final Purchase purchase;
    public final int licenseType;

    public PurchaseWrapper(Purchase purchase, int licenseType) {
        this.purchase = purchase;
        // The type is stored as given, without any check.
        this.licenseType = licenseType;
    }
}
