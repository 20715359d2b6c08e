/*
 * Second stage of the purchase query begun by InAppQueryListener. It receives the in-app purchases
 * and posts an InventoryResult, holding them and the earlier list, to the inventory callback. It
 * then starts a background thread with the tokens of every unacknowledged purchase from both
 * lists, but only when at least one such token exists.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.ironsource.bk_2;
import com.ironsource.ck_2;

import app.core2.AppContext;
import mo.InventoryResult;

import java.util.ArrayList;
import java.util.List;

public final class UnacknowledgedPurchasesListener implements PurchasesResponseListener {
    public final BillingClientWrapper manager;
    public final BillingResult billingResult;
    public final BillingClientWrapper.InventoryCallback callback;
    /**
     * Purchase list from the first query, carried over from InAppQueryListener.
     */
    public final List purchases;

    public UnacknowledgedPurchasesListener(BillingClientWrapper manager, BillingResult billingResult,
                                           BillingClientWrapper.InventoryCallback callback, List purchases) {
        this.manager = manager;
        this.billingResult = billingResult;
        this.callback = callback;
        this.purchases = purchases;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult2, List list) {
        BillingClientWrapper manager = this.manager;
        BillingResult billingResult = this.billingResult;
        BillingClientWrapper.InventoryCallback callback = this.callback;
        if (billingResult.getResponseCode() != 0) {
            BillingClientWrapper.LOG.debug("response not ok, is: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage());
            AppContext.post(new bk_2(callback, 2));
            return;
        }
        // The in-app list goes in first and the earlier list second.
        InventoryResult inventoryResult = new InventoryResult(list, this.purchases);
        // The result is posted before the tokens are gathered, so the callback does not depend on
        // the token thread below.
        AppContext.post(new bc.DeliveryRunnable(4, callback, inventoryResult));
        // Collect tokens of every purchase, subscription or in-app, that is not acknowledged yet
        ArrayList arrayList = new ArrayList();
        for (Object item : this.purchases) {
            Purchase purchase = (Purchase) item;
            if (!purchase.isAcknowledged()) {
                arrayList.add(purchase.getPurchaseToken());
            }
        }
        for (Object item : list) {
            Purchase purchase2 = (Purchase) item;
            if (!purchase2.isAcknowledged()) {
                arrayList.add(purchase2.getPurchaseToken());
            }
        }
        // For example, one unacknowledged purchase in the earlier list and one acknowledged in-app
        // purchase start the thread with a single token.
        if (!arrayList.isEmpty()) {
            new Thread(new ck_2(1, manager, arrayList)).start();
        }
    }
}
