package app.license;

import com.android.billingclient.api.Purchase;

import app.api.ApiException;
import app.core2.Logger;
import app.purchase.PurchaseController;
import billing.BillingClientWrapper;
import billing.OfferInfo;
import com.welvelix.license.ui.presenter.PurchaseCallback;

/**
 * One purchase started from an upgrade screen. A Play purchase only becomes a license after the
 * server verified it; every failure is reported to the screen.
 */
public final class PurchaseFlowListener implements BillingClientWrapper.ErrorCallback {
    public static final Logger LOG = new Logger("PurchaseFlowListener");
    public final LicenseManager licenseManager;
    public final OfferInfo offer;
    public final LicenseSource source;
    public final String userToken;
    public final PurchaseCallback presenterCallback;
    public final String scene;

    public PurchaseFlowListener(LicenseManager licenseManager, OfferInfo offer, LicenseSource source, String userToken,
                                PurchaseCallback presenterCallback, String scene) {
        this.licenseManager = licenseManager;
        this.offer = offer;
        this.source = source;
        this.userToken = userToken;
        this.presenterCallback = presenterCallback;
        this.scene = scene;
    }

    /**
     * Play's response code becomes the screen's error: 1 (user canceled) payment cancelled, 7
     * (already owned) already purchased, anything else a billing error.
     */
    @Override
    public final void onPurchaseError(int responseCode) {
        LOG.info("onPurchaseError, responseCode: " + responseCode + ", scene: " + this.scene);
        int errorCode;
        switch (responseCode) {
            case 1:
                // The screen error codes are 3 (cancelled), 7 (owned) and 4 (billing).
                // Verification uses 1 and 2 below.
                errorCode = 3;
                break;
            case 7:
                errorCode = 7;
                break;
            default:
                errorCode = 4;
                break;
        }
        if (this.presenterCallback != null) {
            // No callback means the failure is only logged.
            this.presenterCallback.onPurchaseFailed(errorCode, null);
        }
    }

    /**
     * Verifies the purchase with the server; only a verified license is saved.
     */
    public final void onPurchaseSuccess(Purchase purchase, String scene) {
        VerifyRequest request = new VerifyRequest();
        request.packageName = BillingClientWrapper.getInstance().context.getPackageName();
        request.userToken = this.userToken;
        request.purchaseToken = purchase.getPurchaseToken();
        request.orderId = purchase.getOrderId();
        // Only the first product of the purchase is used. A purchase with no products throws here.
        request.skuId = purchase.getProducts().get(0);
        request.productId = request.skuId;
        // Without an offer, the license type is sent as 0.
        request.licenseType = this.offer != null ? this.offer.skuType : 0;
        // The purchase is stored before the server call. Only an answer clears it; onError leaves
        // it stored.
        PurchaseController.getInstance().saveUnverifiedPurchase(request);
        PurchaseController.getInstance().verifyPurchaseAsync(request, new PurchaseController.PurchaseCallback() {
            @Override
            public void onSuccess(LicenseRecord licenseRecord) {
                // It is cleared on any answer, even one with no active license.
                PurchaseController.getInstance().saveUnverifiedPurchase(null);
                if (licenseRecord == null || !licenseRecord.isActive()) {
                    if (presenterCallback != null) {
                        // Error 2 means the server answered but gave no active license.
                        presenterCallback.onPurchaseFailed(2, null);
                    }
                    return;
                }
                // The record is saved under the sku group the server returned, not the offer's.
                licenseManager.savePurchase(licenseRecord.getSkuGroup(), licenseRecord);
                if (presenterCallback != null) {
                    presenterCallback.onPurchaseConfirmed();
                }
            }

            @Override
            public void onError(ApiException e) {
                LOG.error("Verify purchase failed", e);
                if (presenterCallback != null) {
                    // Error 1 means the verify call itself failed.
                    presenterCallback.onPurchaseFailed(1, null);
                }
            }
        });
    }
}
