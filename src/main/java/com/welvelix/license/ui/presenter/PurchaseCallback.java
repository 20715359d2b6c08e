/*
 * Receives the outcome of a purchase started by LicenseUpgradePresenter.showAppList and passes it
 * to the view and to analytics. It holds the presenter, the view captured when the purchase
 * started, the offer and its type.
 */
package com.welvelix.license.ui.presenter;

import com.facebook.appevents.a0_2;

import analytics.Analytics;

import java.util.HashMap;

import billing.OfferInfo;

import app.view.contract.AppManagerView;

public final class PurchaseCallback {
    public final LicenseUpgradePresenter presenter;
    public final AppManagerView view;
    public final int skuType;
    public final OfferInfo offer;

    public PurchaseCallback(LicenseUpgradePresenter presenter, AppManagerView view, int skuType, OfferInfo offer) {

        this.presenter = presenter;
        this.view = view;
        this.skuType = skuType;
        this.offer = offer;
    }

    /**
     * Uses the presenter's current view, so a confirmation that arrives after the view is unbound
     * is ignored.
     */
    public final void onPurchaseConfirmed() {
        AppManagerView view = (AppManagerView) presenter.view;
        if (view == null) {
            return;
        }
        view.showPurchaseConfirmed();
    }

    public final void onPurchaseFailed(int errorCode, String errorMsg) {
        // Failure handling uses the view captured at construction rather than the presenter's
        // current view, so it runs even after the view is unbound.
        AppManagerView v = view;
        // Code 7 shows errorMsg as a package name; every other code goes to setSortMode.
        if (errorCode == 7) {
            v.showPackageName(errorMsg);
        } else {
            v.setSortMode(errorCode);
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> eventPro = new HashMap<>();
        eventPro.put("scene", v.getSearchKeyword());
        eventPro.put("sku_type", a0_2.d(skuType));
        eventPro.put("sku_id", offer.skuId);
        String errorString;
        // Codes 1 to 8 map to the error_code strings. Any other value throws a
        // NullPointerException after the view has already been updated, so no failure event is
        // logged.
        switch (errorCode) {
            case 1:
                errorString = "confirm_error";
                break;
            case 2:
                errorString = "confirm_not_purchased";
                break;
            case 3:
                errorString = "payment_cancelled";
                break;
            case 4:
                errorString = "iab_error";
                break;
            case 5:
                errorString = "no_user_token";
                break;
            case 6:
                errorString = "user_token_invalid";
                break;
            case 7:
                errorString = "sku_already_purchased";
                break;
            case 8:
                errorString = "other";
                break;
            default:
                throw null;
        }
        eventPro.put("error_code", errorString);
        analytics.logEvent("iab_purchase_failed", eventPro);
    }
}
