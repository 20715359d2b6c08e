/*
 * Turns loaded Play price details into the offers shown on the upgrade screen. Given a map from
 * product id to SkuDetailInfo, it walks the configured products in insertion order and pairs each
 * with its price. Subscriptions are tagged as type 1 and in-app items as type 2. The list is
 * posted to the view through ApplyResultRunnable, and an analytics event is sent. An empty price
 * map is reported to the failure handler as MISC.
 */
package billing;

import android.content.Context;

import com.applovin.impl.ve_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import analytics.Analytics;
import app.core2.AppContext;
import app.core2.ThreadPools;
import app.purchase.GoogleIdHelper;
import mo.InAppInfo;
import mo.InventoryError;
import billing.OfferInfo;
import billing.PlanSelection;
import mo.ProductInfo;
import mo.SkuDetailInfo;
import mo.SubscriptionInfo;
import app.view.contract.AppManagerView;
import app.license.billing.ApplyResultRunnable;
import app.license.billing.IabLoadFailureHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PriceQueryHandler {
    public final BillingClientWrapper manager;
    public final IabLoadFailureHandler callback;
    /**
     * Maps product id to ProductInfo. The insertion order kept by LinkedHashMap sets the order of
     * the offers.
     */
    public final LinkedHashMap productMap;
    public final PlanSelection presenterHolder;

    public PriceQueryHandler(BillingClientWrapper manager, IabLoadFailureHandler iabLoadFailureHandler,
                             LinkedHashMap linkedHashMap, PlanSelection planSelection) {
        this.manager = manager;
        this.callback = iabLoadFailureHandler;
        this.productMap = linkedHashMap;
        this.presenterHolder = planSelection;
    }

    public final void onPricesLoaded(HashMap map) {
        BillingClientWrapper.LOG.debug("=== onQueryPricesFinished ");
        IabLoadFailureHandler callback = this.callback;
        // Only a completely empty map fails; a partly filled map still proceeds.
        if (map.isEmpty()) {
            callback.onLoadPricesFailed(InventoryError.MISC);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) productMap.entrySet()) {
            String productId = (String) entry.getKey();
            ProductInfo productInfo = (ProductInfo) entry.getValue();
            SkuDetailInfo priceInfo = (SkuDetailInfo) map.get(productId);
            // A product without a price is logged and left out, so the list can be shorter than
            // productMap. For example, products {a: subscription, b: in-app} with a price only for
            // a yield a single type-1 offer for a.
            if (priceInfo == null) {
                BillingClientWrapper.LOG.error("Get null priceInfo from iabProductId: iabProductId", null);
            } else {
                // A product that is neither a SubscriptionInfo nor an InAppInfo adds a null entry.
                arrayList.add(productInfo instanceof SubscriptionInfo
                        ? new OfferInfo(1, productId, productInfo.productConfig, priceInfo)
                        : productInfo instanceof InAppInfo
                                ? new OfferInfo(2, productId, productInfo.productConfig, priceInfo)
                                : null);
            }
        }
        LicenseUpgradePresenter.LOG.debug("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
        AppManagerView appManagerView = (AppManagerView) callback.presenter.view;
        // With no view attached, neither the analytics event nor the result is delivered.
        if (appManagerView != null) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("scene", appManagerView.getSearchKeyword());
            hashMap.put("result", "success");
            analytics.sendEvent("iab_load_price", hashMap);
            boolean z = callback.upgradeFlag;
            AppContext.post(new ApplyResultRunnable(callback, appManagerView, arrayList, this.presenterHolder, z));
        }
        // Runs whether or not a view was attached.
        GoogleIdHelper instance = GoogleIdHelper.getInstance();
        Context context = manager.context;
        ThreadPools.normalPriorityPool.execute(new ve_2(1, instance, context));
    }
}
