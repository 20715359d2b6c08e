/*
 * Handles a failed price load for the license upgrade presenter. It logs the error and records an
 * "iab_load_price" failure event whose scene is the view's search keyword. It then maps the
 * InventoryError to a BillingResult and posts work carrying that reason to the main thread. When
 * the presenter has no view, only the log line is written.
 */
package app.license.billing;

import com.ironsource.th_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;

import analytics.Analytics;
import app.core2.AppContext;
import app.core2.Logger;
import app.billing.BillingResult;
import mo.InventoryError;
import app.view.contract.AppManagerView;

// 封装回调
public final class IabLoadFailureHandler {

    public final LicenseUpgradePresenter presenter;
    public final boolean upgradeFlag;

    public IabLoadFailureHandler(LicenseUpgradePresenter presenter, boolean upgradeFlag) {
        this.presenter = presenter;
        this.upgradeFlag = upgradeFlag;
    }

    public final void onLoadPricesFailed(InventoryError error) {
        Logger logger = LicenseUpgradePresenter.LOG;
        logger.error("load pab iab items sku failed, error " + error, null);
        AppManagerView view = (AppManagerView) presenter.view;

        if (view == null) {
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("scene", view.getSearchKeyword());
        map.put("result", "failure");
        analytics.logEvent("iab_load_price", map);

        // Error ordinals 0 and 1 become BILLING_SERVICE_UNAVAILABLE and every other ordinal stays
        // OTHER. Because the ordinal is used, reordering the InventoryError constants changes this
        // mapping.
        BillingResult reason = BillingResult.OTHER;
        int type = error.ordinal();
        if (type != 0 && type != 1) {
            AppContext.runOnMain(new th_2(1, this, reason));
            return;
        }
        reason = BillingResult.BILLING_SERVICE_UNAVAILABLE;
        AppContext.runOnMain(new th_2(1, this, reason));
    }
}
