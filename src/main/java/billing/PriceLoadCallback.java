/*
 * Continues a purchase when the wrapper reports success by fetching the Google id info (Firebase
 * user id and advertising id) on the normal-priority pool. PurchaseFlowCallback then launches the
 * billing flow, using all the purchase details carried here. On failure the purchase listener gets
 * error code 3 instead.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import app.license.PurchaseFlowListener;
import app.core2.ThreadPools;
import app.purchase.AdIdFetchTask;
import app.purchase.GoogleIdHelper;
import mo.InventoryError;
import mo.SkuDetailInfo;

public final class PriceLoadCallback implements BillingClientWrapper.DownloadTask {
    public final BillingClientWrapper manager;
    public final PendingCallback listener;
    public final PurchaseFlowListener holder;
    public final Activity activity;
    public final SkuDetailInfo productInfo;
    public final String scene;

    public PriceLoadCallback(BillingClientWrapper billingClientWrapper, PendingCallback pendingCallback,
                             PurchaseFlowListener purchaseFlowListener, Activity activity,
                             SkuDetailInfo skuDetailInfo, String scene) {
        this.manager = billingClientWrapper;
        this.listener = pendingCallback;
        this.holder = purchaseFlowListener;
        this.activity = activity;
        this.productInfo = skuDetailInfo;
        this.scene = scene;
    }

    @Override
    public void onFailure(InventoryError inventoryError) {
        // The InventoryError is dropped, so every failure reaches the listener as the same code 3.
        holder.onPurchaseError(3);
    }

    @Override
    public void onSuccess() {
        GoogleIdHelper instance = GoogleIdHelper.getInstance();
        Context context = manager.context;
        PurchaseFlowCallback purchaseFlowCallback =
                new PurchaseFlowCallback(this, listener, holder, activity, productInfo, scene);
        // The id lookup runs on a pool thread, and the billing flow is launched from
        // PurchaseFlowCallback.onResult.
        ThreadPools.normalPriorityPool.execute(
                new AdIdFetchTask(instance, context, purchaseFlowCallback));
    }
}
